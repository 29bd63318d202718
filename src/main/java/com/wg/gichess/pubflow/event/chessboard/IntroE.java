/*
 * Asks for a skill introduction to be shown. R carries the source BottomSkill and a Mondstadt
 * role, and D wraps that R for the stage that shows it. The outer class also extends Event but
 * adds no fields.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.rolechess.roleregion.Mondstadt;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.pubflow.Event;

/**
 * 介绍事件
 * 当需要展示角色技能或信息介绍时触发，用于向玩家提供游戏内容说明
 */
public class IntroE extends Event {

    /**
     * 请求事件
     * 请求展示特定技能的介绍信息
     */
    public static class R extends Event {
        public BottomSkill sourceSkill;//源技能
        public Mondstadt mondstadtRole;

        public R(BottomSkill sourceSkill, Mondstadt mondstadtRole) {
            this.sourceSkill = sourceSkill;
            this.mondstadtRole = mondstadtRole;
        }
    }

    /**
     * 直接事件
     * 执行介绍信息展示操作的直接事件
     */
    public static class D extends Event {
        public R introRE;//关联的请求事件

        public D(R introRE) {
            this.introRE = introRE;
        }
    }
}
