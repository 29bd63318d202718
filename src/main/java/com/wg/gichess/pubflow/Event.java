/*
 * Base state for an event on an EventBus. The bus reads order to choose which owners' subscribers
 * may take the event, and skips any Subs already in subscribersList. The eventBus field is set
 * when the event is posted.
 */
package com.wg.gichess.pubflow;

import java.util.ArrayList;
import java.util.List;

public class Event {
    // 决定有没有继续工作 (停止工作后 子事件将依然生效)
    public boolean allowWork = true;
    // 决定有没有接收过一次订阅 (没被接收 事件如果消耗完后将弃用)
    public boolean hasWork = false;
    // 决定有没有暂时停止自己 (暂停后再次处理本事件时 会优先处理剩下的订阅 完成后依然回来)
    public boolean isPaused = false;
    // 记录上一次处理的订阅
    public Subs currentSubscribers = null;
    // 记录已处理过本事件的订阅
    public List<Subs> subscribersList = new ArrayList<>();
    // 决定订阅执行顺序
    public List<Object> order = new ArrayList<>();
    // 决定插入哪个eventBus处理事件
    public EventBus eventBus = null;

    public Event() {
    }

    public void setOrder(List<Object> order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void handleSafely(Subscriber<T> subscriber, Event event) {
        subscriber.handleEvent((T) event);
    }

}
