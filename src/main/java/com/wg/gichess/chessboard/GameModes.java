/*
 * Game phases, each with its Chinese display name.
 */
package com.wg.gichess.chessboard;

/**
 * 游戏阶段
 */
public enum GameModes {
    IDLE("空闲"),
    GOWAR("出战阶段"),//双方轮流出战角色，角色无法行动
    ACTION("行动阶段");

    public final String displayName;

    GameModes(String displayName) {
        this.displayName = displayName;
    }
}
