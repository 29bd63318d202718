package com.wg.gichess.audio;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Random;

/**
 * 解说员枚举，播报对局状态（回合切换/胜利等）的语音提供者
 * 每个解说员有独立的语音集，通过命名约定确定语音字段名称：
 * {@code ANNOUNCER_<解说员名>_<事件>}
 * <p>
 * 事件类型：
 * - BLUE_TURN: 蓝方回合
 * - RED_TURN: 红方回合
 * - BLUE_VICTORY: 蓝方胜利
 * - RED_VICTORY: 红方胜利
 * <p>
 * 特殊值：
 * - RANDOM: 随机选择一个解说员
 */
public enum Announcer {
    /** 派蒙 */
    PAIMON("派蒙"),
    /** 摩拉克斯 */
    MORAX("摩拉克斯"),
    /** 巴尔泽布 */
    BEELZEBUL("巴尔泽布"),
    /** 永雀塔菲 */
    YONGCHU_TAFEI("永雀塔菲"),
    /** 丁真 */
    DINGZHEN("丁真"),
    /** 随机：随机选择一个解说员 */
    RANDOM("每局随机");

    /**
     * 显示名称
     */
    public final String displayName;

    /**
     * 所有非RANDOM的解说员（用于随机选择）
     */
    private static final Announcer[] NON_RANDOM_ANNOUNCERS;

    static {
        // Enum constants are already built when this block runs, so values() is complete. Leaving
        // out RANDOM means a random pick is always a concrete announcer.
        NON_RANDOM_ANNOUNCERS = Arrays.stream(values())
                .filter(a -> a != RANDOM)
                .toArray(Announcer[]::new);
    }

    Announcer(String displayName) {
        this.displayName = displayName;
    }

    /**
     * 获取指定解说员+事件的语音
     * 通过命名约定自动定位：{@code ANNOUNCER_<NAME>_<EVENT>}
     * <p>
     * 如果对应的语音字段不存在，回落到PAIMON的红方回合语音
     *
     * @param event 事件类型
     * @return 对应的Audio对象
     */
    public Audio getAudio(Event event) {
        // For example YONGCHU_TAFEI with BLUE_VICTORY gives
        // "ANNOUNCER_YONGCHU_TAFEI_BLUE_VICTORY". Renaming an enum constant or an Audio field
        // silently switches to the fallback. RANDOM has no such fields, so RANDOM always gets the
        // fallback voice.
        String fieldName = "ANNOUNCER_" + name() + "_" + event.name();
        try {
            // getField finds only public fields. The instance argument is null because the fields
            // are static.
            Field field = Audio.class.getField(fieldName);
            return (Audio) field.get(null);
        } catch (NoSuchFieldException | IllegalAccessException ignored) {
            // 字段不存在时回落到PAIMON红方回合语音
            return Audio.ANNOUNCER_PAIMON_RED_TURN;
        }
    }

    /**
     * 播放指定解说员+事件的语音
     *
     * @param event 事件类型
     */
    public void playAudio(Event event) {
        Audio audio = getAudio(event);
        AudioManager.playVoice(audio);
    }

    private static final Random random = new Random();

    /**
     * 随机选择一个非RANDOM的解说员
     *
     * @return 随机解说员
     */
    public static Announcer getRandomAnnouncer() {
        // With five concrete announcers this is nextInt(5), an index from 0 to 4.
        return NON_RANDOM_ANNOUNCERS[random.nextInt(NON_RANDOM_ANNOUNCERS.length)];
    }

    /**
     * 解说员播报的事件类型
     */
    public enum Event {
        /** 蓝方回合 */
        BLUE_TURN("蓝方回合"),
        /** 红方回合 */
        RED_TURN("红方回合"),
        /** 蓝方胜利 */
        BLUE_VICTORY("蓝方胜利"),
        /** 红方胜利 */
        RED_VICTORY("红方胜利");

        /**
         * 事件显示名称
         */
        public final String displayName;

        Event(String displayName) {
            this.displayName = displayName;
        }
    }
}
