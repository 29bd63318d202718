/*
 * Holds Subs grouped by owner and works through a queue of events one step per handleEvent call.
 * Each call takes the head event and walks its order list of owners. The first Subs that has not
 * yet handled the event and accepts it through canHandleInOne is run. When no Subs matches, or the
 * event no longer allows work, EventManager.overEvent removes it. Setting lockHandle pauses
 * processing without touching the queue.
 */
package com.wg.gichess.pubflow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    // 线程安全的订阅者存储
    private final Map<Object, CopyOnWriteArrayList<Subs>> ownerSubscribersMap = new ConcurrentHashMap<>();

    /**
     * Flat list of every registered Subs, used here only by getSubscribersCount.
     */
    private final List<Subs> allSubscribers = new CopyOnWriteArrayList<>();
    // 锁定期间不再处理事件
    public boolean lockHandle = false;
    // 待处理的事件
    public List<Event> eventQueue = new ArrayList<>();

    /**
     * 订阅事件方法
     *
     * @param subscribers 行动对象订阅组
     */
    public synchronized void register(Subs subscribers) {
        allSubscribers.add(subscribers);
        CopyOnWriteArrayList<Subs> ownerSubs = ownerSubscribersMap.computeIfAbsent(
                subscribers.owner, k -> new CopyOnWriteArrayList<>()
        );
        ownerSubs.add(subscribers);
        // The list is sorted again after each add; priorities 1 then 5 end up ordered [5, 1].
        ownerSubs.sort(Comparator.comparingInt(Subs::getPriority).reversed());
    }

    /**
     * 取消订阅方法 谨慎使用
     *
     * @param subscribers 行动对象订阅组
     */
    public synchronized void unregister(Subs subscribers) {
        allSubscribers.remove(subscribers);
        CopyOnWriteArrayList<Subs> ownerSubs = ownerSubscribersMap.get(subscribers.owner);
        if (ownerSubs != null) {
            ownerSubs.remove(subscribers);
            // Removes an owner with no subscribers left, so getOwnerSubscribers returns null for
            // it.
            if (ownerSubs.isEmpty()) {
                ownerSubscribersMap.remove(subscribers.owner);
            } else {
                ownerSubs.sort(Comparator.comparingInt(Subs::getPriority).reversed());
            }
        }
    }

    /**
     * 将事件插入队列前端
     *
     * @param eventList 一系列要处理的事件组合
     */
    public void postToFront(List<Event> eventList) {
        eventList.forEach(event -> event.eventBus = this);
        // The list is inserted as a block in its own order: queue [X] plus [A, B] gives [A, B, X].
        eventQueue.addAll(0, eventList);
        // Debug dump of the whole queue after each post, showing how many subscribers have handled
        // each event.
        System.out.println("\nall_post:");
        for (int i = 0; i < eventQueue.size(); i++) {
            System.out.println(i + " : " + eventQueue.get(i).getClass().getName() + " s :" + eventQueue.get(i).subscribersList.size());
        }
        System.out.println("\n");
    }

    public void postToFront(Event... events) {
        postToFront(Arrays.asList(events));
    }

    public void postToEnd(List<Event> eventList) {
        eventList.forEach(event -> event.eventBus = this);
        eventQueue.addAll(eventList);
        System.out.println("\nall_post:");
        for (int i = 0; i < eventQueue.size(); i++) {
            System.out.println(i + " : " + eventQueue.get(i).getClass().getName() + " s :" + eventQueue.get(i).subscribersList.size());
        }
        System.out.println("\n");
    }

    public void postToEnd(Event... events) {
        postToEnd(Arrays.asList(events));
    }

    public void handleEvent() {
        if (eventQueue.isEmpty()) {
            return;
        }
        if (lockHandle) {
            return;
        }

        // The head event is not removed when a subscriber handles it, so the next call looks at it
        // again; it leaves the queue only through overEvent.
        Event event = eventQueue.getFirst();

        if (!event.allowWork) {
            EventManager.overEvent(event, this);
            return;
        }

        System.out.println("handle:" + event.getClass().getName());

        boolean findOne = false;
        // The findOne check sits at the top of the loop, so at most one Subs handles the event per
        // call.
        for (Object owner : event.order) {
            CopyOnWriteArrayList<Subs> subs = ownerSubscribersMap.get(owner);
            if (findOne) {
                break;
            }
            if (subs == null) {
                continue;
            }
            for (Subs sub : subs) {
                if (!event.subscribersList.contains(sub)) {
                    if (sub.canHandleInOne(event)) {
                        findOne = true;
                        sub.handleEvent(event);
                        break;
                    }
                }
            }
        }
        if (!findOne) {
            EventManager.overEvent(event, this);
        }
    }

    public List<Subs> getOwnerSubscribers(Object owner) {
        return ownerSubscribersMap.get(owner);
    }

    public int getSubscribersCount() {
        return allSubscribers.size();
    }

    /**
     * Empties only the subscriber stores; the event queue and lockHandle keep their current state.
     */
    public synchronized void clear() {
        allSubscribers.clear();
        ownerSubscribersMap.clear();
    }
}
