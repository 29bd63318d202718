/*
 * Two field-less events, told apart only by their type, pair a click request with its result.
 */
package com.wg.gichess.pubflow.event.system;

import com.wg.gichess.pubflow.Event;

/**
 * 点击事件：R是点击请求，D是点击处理结果
 */
public class ClickE {
    public static class R extends Event {

    }

    public static class D extends Event {

    }
}
