/*
 * Bundles the skill, acting role and target role of one action in public mutable fields that the
 * constructor fills in that order.
 */
package com.wg.gichess.pubflow;

import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;

public class Context {
    // 本次动作源技能
    public BottomSkill sourceSkill;
    // 本次动作源信息
    public RoleChess sourceRole;
    // 本次动作目标信息
    public RoleChess targetRole;

    public Context(BottomSkill sourceSkill, RoleChess sourceRole, RoleChess targetRole) {
        this.sourceSkill = sourceSkill;
        this.sourceRole = sourceRole;
        this.targetRole = targetRole;
    }
}
