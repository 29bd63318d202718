/*
 * Board-level subscriber that revives the target role from the request's context. It then posts
 * the done event and a value update carrying the same context.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.RevivalE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

/**
 * RevivalS（复活执行订阅者）
 * 功能：让倒下的目标角色以1点生命值复苏，之后的治疗才能生效
 */
public class RevivalS extends Subs {
    public RevivalS() {
        super(User.chessBoard);
        Subscriber<RevivalE.R> revivalSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(RevivalE.R revivalRE) {
                RoleChess role = revivalRE.context.targetRole;
                // Only a role that is down is set to 1 health; a standing role keeps its health,
                // but the done event and value update are posted either way.
                if (role.isInDie()) {
                    role.currentHealth = 1;
                }
                EventManager.postToCB(new RevivalE.D(revivalRE), new ValueUpdateE(revivalRE.context));
            }
        };
        add(revivalSubscriber);
    }
}
