/*
 * Wraps one Animation in an Event so it can be published for playback on the board.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.material.animation.Animation;
import com.wg.gichess.pubflow.Event;

/**
 * 动画事件
 * 当需要在棋盘上播放动画效果时触发，用于展示视觉效果
 */
public class AnimationE extends Event {
    public Animation animation;//要播放的动画对象

    public AnimationE(Animation animation) {
        this.animation = animation;
    }
}
