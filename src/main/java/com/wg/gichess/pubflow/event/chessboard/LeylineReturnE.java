/*
 * Models returning a leyline in two stages. R carries only the context, and D wraps that R so the
 * executing stage can reach it.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 灵脉返回事件
 */
public class LeylineReturnE {

    /**
     * 请求事件
     * 请求返回灵脉
     */
    public static class R extends Event {
        public Context context;

        public R(Context context) {
            this.context = context;
        }
    }

    /**
     * 直接事件
     * 执行灵脉返回操作的直接事件
     */
    public static class D extends Event {
        public R eventRE;//关联的请求事件

        public D(R eventRE) {
            this.eventRE = eventRE;
        }
    }
}
