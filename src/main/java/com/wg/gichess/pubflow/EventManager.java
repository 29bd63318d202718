/*
 * Static helpers around EventBus. They remove the head event, switch lockHandle either on an
 * event's own bus or on the global board's bus, and post events to the board's bus.
 */
package com.wg.gichess.pubflow;

import com.wg.gichess.User;

import java.util.Arrays;
import java.util.List;

public class EventManager {

    public static void overEvent(Event event, EventBus eventBus) {
        if (!eventBus.eventQueue.isEmpty()) {
            // Removes whatever is at the head of the queue, not the given event, so callers pass
            // the current head.
            eventBus.eventQueue.removeFirst();
        }
        event.allowWork = false;
    }

    public static void lockHandle(Event event) {
        if (event.eventBus == null) {
            return;
        }
        event.eventBus.lockHandle = true;
    }

    public static void unlockHandle(Event event) {
        if (event.eventBus == null) {
            return;
        }
        event.eventBus.lockHandle = false;
    }

    /**
     * Does nothing when there is no board, as does unlockHandleCB.
     */
    public static void lockHandleCB() {
        if (User.chessBoard == null) {
            return;
        }
        User.chessBoard.eventBus.lockHandle = true;
    }

    public static void unlockHandleCB() {
        if (User.chessBoard == null) {
            return;
        }
        User.chessBoard.eventBus.lockHandle = false;
    }

    public static void postToCB(Event... events) {
        List<Event> eventList = Arrays.stream(events).toList();
        postToCB(eventList);
    }
    public static void postToCB(List<Event> eventList) {
        if (eventList.isEmpty()) {
            return;
        }
        // Without a front flag, events go to the front of the queue.
        postToCB(true,eventList);
    }

    public static void postToCB(boolean front, Event... events) {
        List<Event> eventList = Arrays.stream(events).toList();
        postToCB(front, eventList);
    }
    public static void postToCB(boolean front, List<Event> eventList) {
        if (eventList.isEmpty()) {
            return;
        }
        // Unlike the lock helpers, there is no null check on User.chessBoard here.
        User.chessBoard.post(front, eventList);
    }

    public static EventBus getEventBusInCB(){
        return User.chessBoard.eventBus;
    }

}
