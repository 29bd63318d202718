/*
 * Models pushing a role a set distance along a direction in two stages. R holds the context, the
 * distance and the direction. D links that R with how far the role actually moved and how much of
 * the distance was blocked.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 击退事件
 * 当角色需要向特定方向移动指定距离时触发，包含请求和执行两个阶段
 */
public class KnockbackE {

    /**
     * 请求事件
     * 请求向特定方向移动角色指定距离，可处理地形阻挡等情况
     */
    public static class R extends Event {
        public Context context;//击退请求的上下文
        public int distance;//击退距离
        /**
         * The array is kept as passed, not copied, so later changes by the caller show through.
         */
        public int[] direction;//击退方向

        public R(Context context, int distance, int[] direction) {
            this.context = context;
            this.distance = distance;
            this.direction = direction;
        }
    }

    /**
     * 直接事件
     * 执行击退操作的直接事件，需要带上结算后额度
     */
    public static class D extends Event {
        public R knockbackRE;//关联的请求事件
        public int actualDistance;//实际移动的距离
        /**
         * Both amounts come from the caller and are not checked against knockbackRE.distance here.
         */
        public int blockedDistance;//因阻挡导致未击退的距离

        public D(R knockbackRE, int actualDistance, int blockedDistance) {
            this.knockbackRE = knockbackRE;
            this.actualDistance = actualDistance;
            this.blockedDistance = blockedDistance;
        }
    }
}
