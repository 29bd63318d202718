/*
 * Event carrying an optional Context; the no-argument constructor leaves context null.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

public class ValueUpdateE extends Event {
    public Context context;
    public ValueUpdateE() {
    }
    public ValueUpdateE(Context context) {
        this.context = context;
    }
}
