/*
 * Board-level subscriber that runs the Runnable carried by each RunE, letting any code run as a
 * step of event handling.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.system.RunE;

/**
 * RunS（运行执行订阅者）
 * 功能：执行运行事件携带的Runnable
 */
public class RunS extends Subs {
    public RunS() {
        super(User.chessBoard);
        Subscriber<RunE> runSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(RunE runE) {
                // Any exception from the runnable is not caught and leaves handleEvent.
                runE.runnable.run();
            }
        };
        add(runSubscriber);
    }
}
