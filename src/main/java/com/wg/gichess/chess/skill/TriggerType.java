/*
 * Only ACTIVE skills can pass BottomSkill.canWork; PASSIVE ones are rejected there.
 */
package com.wg.gichess.chess.skill;

/**
 * 技能触发类型枚举
 */
public enum TriggerType {
    ACTIVE("主动"),
    PASSIVE("被动");// 被动技能不会被选择，通过init或登场生效

    public final String displayName;

    TriggerType(String displayName) {
        this.displayName = displayName;
    }
}
