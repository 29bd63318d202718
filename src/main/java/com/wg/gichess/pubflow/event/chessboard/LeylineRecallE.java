/*
 * Models recalling a leyline at a board coordinate in two stages. R holds the context and the
 * target Coord, and D wraps that R for execution.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 灵脉召回事件
 */
public class LeylineRecallE {

    /**
     * 请求事件
     * 请求在目标坐标召回灵脉
     */
    public static class R extends Event {
        public Context context;
        /**
         * The coordinate is kept as passed, without the clone that SummonE makes.
         */
        public Coord coord;

        public R(Context context, Coord coord) {
            this.context = context;
            this.coord = coord;
        }
    }

    /**
     * 直接事件
     * 执行灵脉召回操作的直接事件
     */
    public static class D extends Event {
        public R eventRE;//关联的请求事件

        public D(R eventRE) {
            this.eventRE = eventRE;
        }
    }
}
