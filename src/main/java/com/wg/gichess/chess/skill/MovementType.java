/*
 * Six ways a piece can move, each with a numeric id from 1 to 6 and a display name.
 */
package com.wg.gichess.chess.skill;

/**
 * 移动类型枚举
 */
public enum MovementType{
    WALK(1, "步行"),
    JUMP(2, "跳跃"),
    FLY(3, "飞行"),
    WALKTELEPORT(4, "着地瞬移"),
    FLYTELEPORT(5, "悬浮瞬移"),
    NULL(6, "虚空");

    public final int id;
    public final String displayName;

    MovementType(int id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }
}
