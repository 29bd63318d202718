/*
 * Models damage that ignores defence, in two stages. R records the context, the source and target
 * roles, and the damage value. D wraps that R so the settling stage can read it.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 穿透伤害事件
 * 用于处理无视防御的伤害计算
 */
public class PenetrateDamageE {
    /**
     * 请求事件
     * 请求执行穿透伤害计算，源角色、目标角色、伤害值、伤害上下文
     */
    public static class R extends Event {
        public Context context;//穿透伤害上下文
        public RoleChess source;//源角色
        public RoleChess target;//目标角色
        public int damage;//伤害值

        /**
         * The source and target are read from the context once, here. A later reassignment of
         * context.sourceRole or targetRole does not change them, and a null context throws.
         */
        public R(Context context, int damage) {
            this.context = context;
            this.source = context.sourceRole;
            this.target = context.targetRole;
            this.damage = damage;
        }
    }

    /**
     * 直接事件
     * 执行穿透伤害结算
     */
    public static class D extends Event {
        public R penetrateDamageRE;

        public D(R penetrateDamageRE) {
            this.penetrateDamageRE = penetrateDamageRE;
        }
    }
}
