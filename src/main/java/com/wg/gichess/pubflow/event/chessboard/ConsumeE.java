/*
 * Models spending a role resource in two stages. R holds the context, the resource Type, the
 * amount, a multiplier defaulting to 100, and a mutable list of modifier Tags. D pairs an R with
 * the amount actually settled. Tags can be added after construction, and D answers tag queries by
 * asking its request, so both stages see the same list.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 消耗事件
 * 当角色需要消耗某种资源值（如生命值、能量、体力、摩拉等）时触发，包含请求和执行两个阶段
 */
public class ConsumeE {

    /**
     * 请求事件
     * 请求消耗特定资源，可通过Tag修改逻辑
     */
    public static class R extends Event {
        public Context context;//消耗的上下文
        public Type type;//消耗类型：手动指定
        public int value;//消耗量：手动指定
        /**
         * Nothing in this class combines the multiplier with value; it is only stored, through the
         * field or setMultiplier.
         */
        public int multiplier = 100;//消耗倍率
        public List<Tag> tags = new ArrayList<>();//标签：手动指定，对消耗的目标，值等产生影响

        /**
         * 构造方法消耗事件接受任意个数标签
         */
        public R(Context context, Type type, int value, Tag... tags) {
            this.context = context;
            this.type = type;
            this.value = value;
            // Null or empty varargs both give a fresh empty list. Otherwise the tags are copied
            // into an ArrayList, because Arrays.asList alone is fixed-size and addTag could not
            // grow it. Duplicates passed here are kept, for example two IGNORE_MAX_LIMIT arguments
            // give a list of size 2.
            if (tags != null && tags.length > 0) {
                this.tags = new ArrayList<>(Arrays.asList(tags));
            } else {
                this.tags = new ArrayList<>();
            }
        }

        /**
         * 检查是否包含指定标签
         *
         * @param tag 要检查的标签
         * @return 是否包含该标签
         */
        public boolean hasTag(Tag tag) {
            return tags.contains(tag);
        }

        /**
         * 添加指定标签，避免重复添加
         *
         * @param tag 要添加的标签
         * @return 当前请求事件
         */
        public R addTag(Tag tag) {
            // Only tags not yet present are added, and the request itself is returned so calls can
            // be chained.
            if (!hasTag(tag)) {
                tags.add(tag);
            }
            return this;
        }

        public void setMultiplier(int multiplier) {
            this.multiplier = multiplier;
        }
    }

    /**
     * 直接事件
     * 执行资源消耗操作的直接事件，需要带上结算后额度
     */
    public static class D extends Event {
        public R eventR;//关联的请求事件
        /**
         * The settled amount is supplied by the caller and is not checked against eventR.value or
         * the multiplier here.
         */
        public int actualValue = 0;//实际结算时产生的额度
        public D(R eventR, int actualValue) {
            this.eventR = eventR;
            this.actualValue = actualValue;
        }

        /**
         * Delegates to the request, so a tag added to eventR after this D is built is still
         * reported.
         */
        public boolean hasTag(Tag tag) {
            return eventR.hasTag(tag);
        }
    }

    /**
     * 消耗类型枚举，对应角色的各个数值
     */
    public enum Type {
        STA("体力"),
        MORA("摩拉"),
        ENERGY("元素能量"),
        RESONANCE_ENERGY("协奏能量"),
        NIGHTSOUL("夜魂值"),
        HEALTH("生命值");

        public final String displayName;

        Type(String displayName) {
            this.displayName = displayName;
        }
    }

    /**
     * 消耗标签枚举，用于修改消耗逻辑
     */
    public enum Tag {
        IGNORE_MAX_LIMIT("无视上限"),
        IGNORE_MIN_LIMIT("无视下限"),
        DIRECT_TEAM("针对队伍"),
        DIRECT_ROLE("针对角色"),
        DIRECT_SKILL("针对技能");

        public final String displayName;

        Tag(String displayName) {
            this.displayName = displayName;
        }
    }
}
