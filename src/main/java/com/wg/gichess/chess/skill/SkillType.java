/*
 * Skill categories; each constant carries only its displayed Chinese name.
 */
package com.wg.gichess.chess.skill;

/**
 * 技能类型枚举
 */
public enum SkillType {
    MOVEMENT("移动"),
    TACTIC("战技"),
    BURST("爆发"),
    LEADER("领袖"),
    ECHO("延奏"),
    VARIATION("变奏"),
    TALENT("天赋"),
    NIGHTSOUL("夜魂加持");

    public final String displayName;

    SkillType(String displayName) {
        this.displayName = displayName;
    }
}
