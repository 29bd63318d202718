/*
 * Runs as a buffered chessboard subscriber. It takes each AnimationE and registers the animation
 * it carries with the animation manager, and it posts no result event.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AnimationE;

/**
 * 动画处理订阅者
 */
public class AnimationS extends Subs {
    public AnimationS() {
        super(User.chessBoard);
        setType(Subs.Type.CB_BUFF); // 切换为缓冲订阅
        // 动画处理
        Subscriber<AnimationE> s1 = new Subscriber<AnimationE>() {
            @Override
            public void handleEvent(AnimationE event) {
                event.animation.addToAnimationManager();
            }
        };
        add(s1);
    }
}
