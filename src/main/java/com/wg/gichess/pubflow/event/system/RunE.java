/*
 * Event whose only payload is a Runnable, given at construction and kept in a public field.
 */
package com.wg.gichess.pubflow.event.system;

import com.wg.gichess.pubflow.Event;

/**
 * 运行事件：携带待执行的Runnable
 */
public class RunE extends Event {
    public Runnable runnable;

    public RunE(Runnable runnable) {
        this.runnable = runnable;
    }
}
