/*
 * Models adding or removing a role state in two stages. R records the target state, whether to add
 * it, and the triggering context. D wraps that R so the executing stage reads the original
 * request.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.sub.role.RoleStateS;

/**
 * 添加角色状态事件
 * 当需要为角色添加或移除状态时触发，用于管理角色的状态变化
 */
public class AddRoleStateE {
    /**
     * 请求事件
     * 请求向角色添加或移除特定状态
     */
    public static class R extends Event {
        public RoleStateS roleStateS;//目标状态
        public boolean add;//是否添加
        public Context context;//触发状态时的上下文

        /**
         * The Boolean argument is unboxed into add, so passing null throws a NullPointerException.
         */
        public R(RoleStateS roleStateS, Boolean add, Context context) {
            this.roleStateS = roleStateS;
            this.add = add;
            this.context = context;
        }
    }

    /**
     * 直接事件
     * 状态添加或移除操作的直接执行事件
     */
    public static class D extends Event {
        public R roleStateRE;//关联的请求事件
        public D(R roleStateRE) {
            this.roleStateRE = roleStateRE;
        }
    }
}
