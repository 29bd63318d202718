/*
 * Handles a penetrating-damage request by posting the result event together with the request
 * itself. It then applies the damage amount for the request's context through
 * SkillToolV1.penetrateDamage.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.skill.SkillToolV1;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.PenetrateDamageE;

/**
 * PenetrateDamageS（穿透伤害执行订阅者）
 * 功能：处理穿透伤害
 */
public class PenetrateDamageS extends Subs {
    public PenetrateDamageS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);
        Subscriber<PenetrateDamageE.R> penetrateDamageSubscriber = new Subscriber<PenetrateDamageE.R>() {
            @Override
            public void handleEvent(PenetrateDamageE.R penetrateDamageRE) {
                PenetrateDamageE.D penetrateDamageDE = new PenetrateDamageE.D(penetrateDamageRE);
                // Both events are posted before the damage is applied, so notification comes ahead
                // of the effect in this handler.
                EventManager.postToCB(penetrateDamageDE, penetrateDamageRE);
                SkillToolV1.penetrateDamage(penetrateDamageRE.context, penetrateDamageRE.damage);
            }
        };
        add(penetrateDamageSubscriber);
    }
}
