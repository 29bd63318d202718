/*
 * Groups the subscribers belonging to one acting object, a chess board or a role, and dispatches
 * events to them by the event class each one declares. The constructor picks the group type from
 * the owner, which also sets its priority. add stores each subscriber with its event class, found
 * once by reflection. canHandleInOne says whether any subscriber accepts an event. handleEvent
 * stamps the event with this group and runs every matching subscriber in the order they were
 * added.
 */
package com.wg.gichess.pubflow;

import com.wg.gichess.chessboard.ChessBoard;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 订阅组：一个行动对象（棋盘或角色）的一组订阅
 * 按订阅的事件类型分发，每个订阅组对同一事件只处理一次
 */
public class Subs {
    // 行动对象
    public Object owner;
    // 订阅组类型
    public Type type;
    // 同一行动对象内的优先级（高者先处理）
    public int priority;
    // 显示名
    public String displayName = "";
    // 是否显示名称
    public boolean shouldDisplayName = false;
    // 订阅及其事件类型（按添加顺序）
    private final List<Subscriber<? extends Event>> subscribers = new ArrayList<>();
    /**
     * Parallel to subscribers: index i holds the event class of subscriber i, which is why add
     * appends to both lists together.
     */
    private final List<Class<?>> eventTypes = new ArrayList<>();

    public Subs(Object owner) {
        this.owner = owner;
        // Any owner that is not a ChessBoard is treated as a role; setType can later switch the
        // group to a buffer type.
        setType(owner instanceof ChessBoard ? Type.CB : Type.ROLE);
    }

    /**
     * 添加订阅，订阅的事件类型在此解析一次
     */
    public <T extends Event> void add(Subscriber<T> subscriber) {
        subscribers.add(subscriber);
        eventTypes.add(getEventType(subscriber));
    }

    // 由handleEvent的参数类型得到订阅的事件类型
    private static Class<?> getEventType(Subscriber<?> subscriber) {
        // Takes the handleEvent declared on the subscriber's own class with one parameter. It
        // skips the bridge method that generic erasure adds, whose parameter is the erased type.
        // For an anonymous Subscriber<RunE> this yields RunE.class.
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            if (method.getName().equals("handleEvent") && !method.isBridge() && method.getParameterCount() == 1) {
                return method.getParameterTypes()[0];
            }
        }
        // When no such method exists, Event.class is used, so that subscriber matches every event.
        return Event.class;
    }

    /**
     * 是否有能处理该事件的订阅
     */
    public boolean canHandleInOne(Event event) {
        // isInstance lets a subscriber for a parent event class also accept its subclasses.
        for (Class<?> eventType : eventTypes) {
            if (eventType.isInstance(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 处理事件：先记录自身，再执行所有匹配的订阅
     */
    public void handleEvent(Event event) {
        // The group is recorded on the event and hasWork is set before any subscriber runs, so
        // subscribers see this group as current; this happens even if none of them matches.
        event.subscribersList.add(this);
        event.currentSubscribers = this;
        event.hasWork = true;
        // Every matching subscriber runs, not just the first, in the order they were added.
        for (int i = 0; i < subscribers.size(); i++) {
            if (eventTypes.get(i).isInstance(event)) {
                handleSafely(subscribers.get(i), event);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends Event> void handleSafely(Subscriber<T> subscriber, Event event) {
        // The isInstance check in handleEvent ensures the event has the class this subscriber
        // declared, so the unchecked cast matches it.
        subscriber.handleEvent((T) event);
    }

    public int getPriority() {
        return priority;
    }

    public void setType(Type type) {
        this.type = type;
        // Setting a type overwrites priority with that type's value, discarding any priority set
        // by hand before.
        this.priority = type.priority;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayName(String displayName, boolean shouldDisplayName) {
        this.displayName = displayName;
        this.shouldDisplayName = shouldDisplayName;
    }

    public void setShouldDisplayName(boolean shouldDisplayName) {
        this.shouldDisplayName = shouldDisplayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * 订阅组类型，缓冲订阅先于普通订阅处理
     */
    public enum Type {
        /**
         * Buffer types carry priority 1 and plain ones 0, so with higher-first ordering a buffer
         * group runs before an ordinary group of the same object.
         */
        CB("棋盘订阅", 0),
        CB_BUFF("棋盘缓冲订阅", 1),
        ROLE("角色订阅", 0),
        ROLE_BUFF("角色缓冲订阅", 1);

        public final String displayName;
        public final int priority;

        Type(String displayName, int priority) {
            this.displayName = displayName;
            this.priority = priority;
        }
    }
}
