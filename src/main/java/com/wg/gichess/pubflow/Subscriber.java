/*
 * Callback that receives one event already typed as T.
 */
package com.wg.gichess.pubflow;

public interface Subscriber<T extends Event> {
    void handleEvent(T event);
}
