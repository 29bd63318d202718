/*
 * Defines the game's audio catalogue as static Audio constants, each holding a Type, a display
 * name and a classpath resource path resolved once when the constant is built. Building a constant
 * joins the fixed asset root, the type's id directory and the given stem, then probes the
 * classpath for a .wav file and then an .ogg file, falling back to one fixed voice path. Battle
 * tracks are also registered into RandomAudioGroup instances inside static blocks. Constants are
 * created in textual order during class initialization, so every resource probe runs the first
 * time Audio is touched. Announcer.getAudio finds the voice constants by reflection on the
 * ANNOUNCER_<name>_<event> pattern, so renaming one makes that lookup fall back to its default.
 */
package com.wg.gichess.audio;

import java.io.IOException;
import java.io.InputStream;

/**
 * 音频类，管理所有游戏音频资源
 * <p>每个音频常量包含类型、显示名称和资源路径，集中查看和管理所有音频
 * <p>路径格式：{@code /assets/wg/gichess/audio/<类型ID>/<文件名>.<扩展名>}
 * 例如 {@code /assets/wg/gichess/audio/bgm/xxx.ogg}
 * <p>创建音频常量时无需手动指定扩展名，
 * 构造器会自动查找资源路径（优先WAV，回退OGG）
 * <p>音频分为以下类型：
 * <ul>
 *   <li>{@link Type#BGM} - 背景音乐</li>
 *   <li>{@link Type#SOUND} - 音效</li>
 *   <li>{@link Type#VOICE} - 语音</li>
 *   <li>{@link Type#SUB_VOICE} - 副语音</li>
 * </ul>
 */
public class Audio {

    // =================================== 背景音乐 ===================================

    // --- 蒙德区域 ---
    public static final Audio A_NEW_DAY_WITH_HOPE = new Audio(Type.BGM, "希望的新一天", "a_new_day_with_hope");
    /**
     * These tracks belong to no RandomAudioGroup; like every constant here, each makes one or two
     * classpath probes while the class initializes.
     */
    public static final Audio BUSTLING_AFTERNOON_OF_MONDSTADT = new Audio(Type.BGM, "蒙德城繁忙的午后", "bustling_afternoon_of_mondstadt");
    public static final Audio THE_CITY_FAVORED_BY_WIND = new Audio(Type.BGM, "风所爱之城", "the_city_favored_by_wind");
    public static final Audio WAYFARERS_PEACE = new Audio(Type.BGM, "旅人的暂歇", "wayfarers_peace");

    // 蒙德战斗音乐组
    public static final RandomAudioGroup MONDSTADT_BATTLE_AG = new RandomAudioGroup();
    static {
        // Each assignment sets the blank final declared below and passes that same instance to the
        // group, so the constant and the group entry are one object.
        MONDSTADT_BATTLE_AG.addAudio(PHOTON_OF_FLUCTUATION = new Audio(Type.BGM, "光辉的涨落", "photon_of_fluctuation"));
        MONDSTADT_BATTLE_AG.addAudio(HIS_RESOLUTION = new Audio(Type.BGM, "解决之道", "his_resolution"));
        MONDSTADT_BATTLE_AG.addAudio(CHARGE_FEARLESS_WARRIORS = new Audio(Type.BGM, "冲啊！无畏的勇士", "charge_fearless_warriors"));
    }
    /**
     * This is declared after the static block that assigns it. Java permits assigning a blank
     * static final by simple name before its declaration, but reading it there would not compile,
     * and the block must assign it exactly once.
     */
    public static final Audio PHOTON_OF_FLUCTUATION;
    public static final Audio HIS_RESOLUTION;
    public static final Audio CHARGE_FEARLESS_WARRIORS;

    // --- 璃月区域 ---
    public static final Audio MOON_IN_ONES_CUP = new Audio(Type.BGM, "杯中明月", "moon_in_ones_cup");

    // 璃月战斗音乐组
    public static final RandomAudioGroup LIYUE_BATTLE_AG = new RandomAudioGroup();
    static {
        // This follows the same pattern as the Mondstadt group: the assignment inside the argument
        // fills the blank final declared after the block.
        LIYUE_BATTLE_AG.addAudio(RAPID_AS_WILDFIRES = new Audio(Type.BGM, "疾如猛火", "rapid_as_wildfires"));
        LIYUE_BATTLE_AG.addAudio(CHASING_THE_TORRENTS = new Audio(Type.BGM, "激流逐浪", "chasing_the_torrents"));
        LIYUE_BATTLE_AG.addAudio(GALLANT_CHALLENGE = new Audio(Type.BGM, "鲜衣游侠", "gallant_challenge"));
    }
    public static final Audio RAPID_AS_WILDFIRES;
    public static final Audio CHASING_THE_TORRENTS;
    public static final Audio GALLANT_CHALLENGE;

    // --- 稻妻区域 ---
    // 稻妻战斗音乐组
    public static final RandomAudioGroup INAZUMA_BATTLE_AG = new RandomAudioGroup();
    static {
        // This group has four tracks, where the other groups have three. Adding one needs both an
        // addAudio line and a matching blank final below, or compilation fails on an undeclared
        // name or an unassigned final.
        INAZUMA_BATTLE_AG.addAudio(DUEL_IN_THE_MIST = new Audio(Type.BGM, "斩雾破竹", "duel_in_the_mist"));
        INAZUMA_BATTLE_AG.addAudio(AGAINST_THE_INVISIBLE_NET = new Audio(Type.BGM, "难逃之阵", "against_the_invisible_net"));
        INAZUMA_BATTLE_AG.addAudio(OVERLORD_OF_THE_THUNDERSTORM = new Audio(Type.BGM, "空行不羁", "overlord_of_the_thunderstorm"));
        INAZUMA_BATTLE_AG.addAudio(FIERY_PURSUIT = new Audio(Type.BGM, "驱敌逐北", "fiery_pursuit"));
    }
    public static final Audio DUEL_IN_THE_MIST;
    public static final Audio AGAINST_THE_INVISIBLE_NET;
    public static final Audio OVERLORD_OF_THE_THUNDERSTORM;
    public static final Audio FIERY_PURSUIT;

    // =================================== 解说员语音 ===================================

    // =================================== 派蒙 ===================================
    /** 派蒙播报蓝方回合 */
    public static final Audio ANNOUNCER_PAIMON_BLUE_TURN = new Audio(Type.VOICE, "播报派蒙蓝方回合", "announcer/paimon/blue_turn");
    /** 派蒙播报红方回合 */
    public static final Audio ANNOUNCER_PAIMON_RED_TURN = new Audio(Type.VOICE, "播报派蒙红方回合", "announcer/paimon/red_turn");
    /** 派蒙播报蓝方胜利 */
    public static final Audio ANNOUNCER_PAIMON_BLUE_VICTORY = new Audio(Type.VOICE, "播报派蒙蓝方胜利", "announcer/paimon/blue_victory");
    /** 派蒙播报红方胜利 */
    public static final Audio ANNOUNCER_PAIMON_RED_VICTORY = new Audio(Type.VOICE, "播报派蒙红方胜利", "announcer/paimon/red_victory");

    // =================================== 摩拉克斯 ===================================
    /** 摩拉克斯播报蓝方回合 */
    public static final Audio ANNOUNCER_MORAX_BLUE_TURN = new Audio(Type.VOICE, "播报摩拉克斯蓝方回合", "announcer/morax/blue_turn");
    /** 摩拉克斯播报红方回合 */
    public static final Audio ANNOUNCER_MORAX_RED_TURN = new Audio(Type.VOICE, "播报摩拉克斯红方回合", "announcer/morax/red_turn");
    /** 摩拉克斯播报蓝方胜利 */
    public static final Audio ANNOUNCER_MORAX_BLUE_VICTORY = new Audio(Type.VOICE, "播报摩拉克斯蓝方胜利", "announcer/morax/blue_victory");
    /** 摩拉克斯播报红方胜利 */
    public static final Audio ANNOUNCER_MORAX_RED_VICTORY = new Audio(Type.VOICE, "播报摩拉克斯红方胜利", "announcer/morax/red_victory");

    // =================================== 巴尔泽布 ===================================
    /** 巴尔泽布播报蓝方回合 */
    public static final Audio ANNOUNCER_BEELZEBUL_BLUE_TURN = new Audio(Type.VOICE, "播报巴尔泽布蓝方回合", "announcer/beelzebul/blue_turn");
    /** 巴尔泽布播报红方回合 */
    public static final Audio ANNOUNCER_BEELZEBUL_RED_TURN = new Audio(Type.VOICE, "播报巴尔泽布红方回合", "announcer/beelzebul/red_turn");
    /** 巴尔泽布播报蓝方胜利 */
    public static final Audio ANNOUNCER_BEELZEBUL_BLUE_VICTORY = new Audio(Type.VOICE, "播报巴尔泽布蓝方胜利", "announcer/beelzebul/blue_victory");
    /** 巴尔泽布播报红方胜利 */
    public static final Audio ANNOUNCER_BEELZEBUL_RED_VICTORY = new Audio(Type.VOICE, "播报巴尔泽布红方胜利", "announcer/beelzebul/red_victory");

    // =================================== 永雀塔菲 ===================================
    /** 永雀塔菲播报蓝方回合 */
    public static final Audio ANNOUNCER_YONGCHU_TAFEI_BLUE_TURN = new Audio(Type.VOICE, "播报永雀塔菲蓝方回合", "announcer/yongchu_tafei/blue_turn");
    /** 永雀塔菲播报红方回合 */
    public static final Audio ANNOUNCER_YONGCHU_TAFEI_RED_TURN = new Audio(Type.VOICE, "播报永雀塔菲红方回合", "announcer/yongchu_tafei/red_turn");
    /** 永雀塔菲播报蓝方胜利 */
    public static final Audio ANNOUNCER_YONGCHU_TAFEI_BLUE_VICTORY = new Audio(Type.VOICE, "播报永雀塔菲蓝方胜利", "announcer/yongchu_tafei/blue_victory");
    /** 永雀塔菲播报红方胜利 */
    public static final Audio ANNOUNCER_YONGCHU_TAFEI_RED_VICTORY = new Audio(Type.VOICE, "播报永雀塔菲红方胜利", "announcer/yongchu_tafei/red_victory");

    // =================================== 丁真 ===================================
    /** 丁真播报蓝方回合 */
    public static final Audio ANNOUNCER_DINGZHEN_BLUE_TURN = new Audio(Type.VOICE, "播报丁真蓝方回合", "announcer/dingzhen/blue_turn");
    /** 丁真播报红方回合 */
    public static final Audio ANNOUNCER_DINGZHEN_RED_TURN = new Audio(Type.VOICE, "播报丁真红方回合", "announcer/dingzhen/red_turn");
    /** 丁真播报蓝方胜利 */
    public static final Audio ANNOUNCER_DINGZHEN_BLUE_VICTORY = new Audio(Type.VOICE, "播报丁真蓝方胜利", "announcer/dingzhen/blue_victory");
    /** 丁真播报红方胜利 */
    public static final Audio ANNOUNCER_DINGZHEN_RED_VICTORY = new Audio(Type.VOICE, "播报丁真红方胜利", "announcer/dingzhen/red_victory");

    /** 音频类型 */
    public final Type type;
    /** 音频显示名称 */
    public final String displayName;
    /** 音频资源路径（自动确定格式，优先WAV，回退OGG） */
    public final String path;

    /**
     * 构造音频对象
     *
     * @param type        音频类型
     * @param displayName 显示名称
     * @param path        资源路径，相对于 {@code /assets/wg/gichess/audio/<类型ID>/}。不需要包含扩展名
     *                    例如 {@code "xxx"} 会自动查找 {@code xxx.wav} 或 {@code xxx.ogg}
     */
    public Audio(Type type, String displayName, String path) {
        this.type = type;
        this.displayName = displayName;
        // The type's id becomes the directory, so Type.VOICE with "announcer/morax/red_turn" gives
        // /assets/wg/gichess/audio/voice/announcer/morax/red_turn before probing; a null type
        // throws NullPointerException here.
        String fullPath = "/assets/wg/gichess/audio/" + type.id + "/" + path;
        // The path field holds the first candidate found, with its extension, and never the bare
        // stem.
        this.path = determineAudioFormat(fullPath);
    }

    /**
     * 确定音频资源的实际格式（优先WAV，回退OGG）
     *
     * @param basePath 不包含扩展名的路径
     * @return 带扩展名的完整路径
     */
    private String determineAudioFormat(String basePath) {
        // 优先尝试WAV格式
        if (resourceExists(basePath + ".wav")) {
            // WAV wins whenever both files exist, so adding a .wav beside an existing .ogg
            // switches the constant to it.
            return basePath + ".wav";
        }
        // 回退到OGG格式
        if (resourceExists(basePath + ".ogg")) {
            return basePath + ".ogg";
        }
        // 都不存在时，打印警告并返回默认语音路径
        System.err.println("Audio file not found: " + basePath + "(.wav/.ogg), using default audio");
        // This fallback is returned without being probed. It names the .wav that
        // ANNOUNCER_PAIMON_RED_TURN resolves to when present, the same voice Announcer.getAudio
        // falls back to.
        return "/assets/wg/gichess/audio/voice/announcer/paimon/red_turn.wav";
    }

    /**
     * 检查资源是否存在
     *
     * @param resourcePath 资源路径
     * @return 是否存在
     */
    private boolean resourceExists(String resourcePath) {
        // The leading slash makes getResourceAsStream resolve from the classpath root rather than
        // this class's package. Only existence is tested, so the stream is closed at once without
        // being read.
        try {
            InputStream is = getClass().getResourceAsStream(resourcePath);
            if (is == null) {
                return false;
            }
            is.close();
            return true;
        } catch (IOException e) {
            // A failing close counts as a missing resource, so this candidate is skipped in favour
            // of the next one.
            return false;
        }
    }

    /**
     * 音频类型
     */
    public enum Type {
        /** 背景音乐 */
        BGM("bgm"),
        /** 音效 */
        SOUND("sound"),
        /** 语音 */
        VOICE("voice"),
        /** 副语音 */
        SUB_VOICE("sub_voice");

        /** 类型ID，用于资源路径拼接 */
        public final String id;

        /**
         * The id is used verbatim as the directory segment under the audio root, so it must match
         * the asset folder name; for example, SUB_VOICE maps to sub_voice.
         */
        Type(String id) {
            this.id = id;
        }
    }
}
