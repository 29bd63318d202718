/*
 * Models reviving the target role in two stages. R carries only the context, and D wraps that R
 * for the stage that performs the revival.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 复活事件
 * 当需要让目标角色复活时触发，包含请求和执行两个阶段
 */
public class RevivalE {

    /**
     * 请求事件
     * 请求让目标角色复活
     */
    public static class R extends Event {
        public Context context;

        public R(Context context) {
            this.context = context;
        }
    }

    /**
     * 直接事件
     * 执行复活操作的直接事件
     */
    public static class D extends Event {
        public R revialER;//关联的请求事件

        public D(R revialER) {
            this.revialER = revialER;
        }
    }
}
