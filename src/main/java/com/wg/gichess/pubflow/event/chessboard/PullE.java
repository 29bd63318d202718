/*
 * Models pulling a role a set distance along a direction in two stages. R holds the context, the
 * distance and the direction. D pairs that R with the distance the role actually moved.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 拉拽事件
 * 当需要向特定方向拉拽角色指定距离时触发，包含请求和执行两个阶段
 */
public class PullE {

    /**
     * 请求事件
     * 请求向特定方向拉拽角色指定距离，可处理地形阻挡等情况
     */
    public static class R extends Event {
        public Context context;//拉拽请求的上下文
        public int distance;//拉拽距离
        /**
         * The array is stored by reference as given.
         */
        public int[] direction;//拉拽方向

        public R(Context context, int distance, int[] direction) {
            this.context = context;
            this.distance = distance;
            this.direction = direction;
        }
    }

    /**
     * 直接事件
     * 执行拉拽操作的直接事件
     */
    public static class D extends Event {
        public R pullRE;//关联的请求事件
        /**
         * Supplied by the caller and not compared with pullRE.distance here.
         */
        public int actualDistance;//实际移动的距离

        public D(R pullRE, int actualDistance) {
            this.pullRE = pullRE;
            this.actualDistance = actualDistance;
        }
    }
}
