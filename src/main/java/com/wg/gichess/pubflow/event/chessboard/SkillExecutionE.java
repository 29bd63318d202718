/*
 * Models casting a skill in two stages. R names the BottomSkill to run, and D wraps that R so the
 * executing stage can reach the skill.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.pubflow.Event;

/**
 * 技能执行事件
 * 当角色需要释放技能时触发，包含请求和执行两个阶段
 */
public class SkillExecutionE {

    /**
     * 请求事件
     * 请求执行指定的底层技能
     */
    public static class R extends Event {
        public BottomSkill bottomSkill;

        public R(BottomSkill bottomSkill) {
            this.bottomSkill = bottomSkill;
        }
    }

    /**
     * 直接事件
     * 执行技能释放操作的直接事件
     */
    public static class D extends Event {
        public R skillExecutionRE;//关联的请求事件

        public D(R skillExecutionRE) {
            this.skillExecutionRE = skillExecutionRE;
        }
    }
}
