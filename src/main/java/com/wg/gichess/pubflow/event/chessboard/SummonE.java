/*
 * Models summoning a role at a board coordinate in two stages. R holds the context and its own
 * clone of the Coord. D wraps that R for execution.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 召唤事件
 * 当需要在目标棋盘坐标召唤目标角色时触发，包含请求和执行两个阶段
 */
public class SummonE {

    /**
     * 请求事件
     * 请求在目标棋盘坐标召唤目标角色
     */
    public static class R extends Event {
        public Context context;
        public Coord coord;

        public R(Context context, Coord coord) {
            this.context = context;
            // Stores coord.clone() rather than the caller's object; a null coord throws
            // NullPointerException.
            this.coord = coord.clone();
        }
    }

    /**
     * 直接事件
     * 执行召唤的直接事件
     */
    public static class D extends Event {
        public R summonRE;//关联的请求事件

        public D(R summonRE) {
            this.summonRE = summonRE;
        }
    }
}
