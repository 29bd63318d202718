/*
 * Pairs a delay request with its result: R holds the wait in seconds, 0.5 unless a constructor
 * sets it, and D refers back to the request it completes.
 */
package com.wg.gichess.pubflow.event.system;

import com.wg.gichess.pubflow.Event;

/**
 * 等待事件：延迟处理时间之后
 */
public class WaitE {

    public static class R extends Event {
        public double time = 0.5; // 等待时间/s

        public R(double time) {
            this.time = time;
        }

        public R() {
        }
    }

    public static class D extends Event {
        public R waitRE;

        public D(R waitRE) {
            this.waitRE = waitRE;
        }
    }
}
