/*
 * Subscribes on the chessboard to wait requests: each WaitE.R starts a WaitA animation lasting the
 * request's time, then posts a WaitE.D that wraps the same request back to the chessboard.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.material.animation.system.WaitA;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.system.WaitE;

/**
 * WaitS（等待执行订阅者）
 * 功能：播放等待动画，期间事件处理被锁定
 */
public class WaitS extends Subs {
    public WaitS() {
        super(User.chessBoard);
        Subscriber<WaitE.R> waitSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(WaitE.R waitRE) {
                new WaitA(waitRE.time).addToAnimationManager();
                EventManager.postToCB(new WaitE.D(waitRE));
            }
        };
        add(waitSubscriber);
    }
}
