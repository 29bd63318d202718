package com.wg.gichess.chess.skill;

/**
 * 技能
 * 角色棋子技能的顶层类型，按id在角色中查找
 */
public abstract class Skill {

    /**
     * 技能id，双方客户端一致
     */
    public abstract String getId();
}
