/*
 * Registers two subscribers that pass leyline return and leyline recall requests straight to the
 * shared ChessBoard's leylineReturn and leylineRecall. All the work happens there, and no
 * completion or value-update event is posted here.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.LeylineRecallE;
import com.wg.gichess.pubflow.event.chessboard.LeylineReturnE;

/**
 * LeylineS（地脉执行订阅者）
 * 功能：处理地脉的移回与召唤
 */
public class LeylineS extends Subs {
    public LeylineS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);

        // 地脉移回
        Subscriber<LeylineReturnE.R> returnSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(LeylineReturnE.R leylineReturnRE) {
                User.chessBoard.leylineReturn(leylineReturnRE);
            }
        };

        // 地脉召唤
        Subscriber<LeylineRecallE.R> recallSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(LeylineRecallE.R leylineRecallRE) {
                User.chessBoard.leylineRecall(leylineRecallRE);
            }
        };

        add(returnSubscriber);
        add(recallSubscriber);
    }
}
