/*
 * Holds one list of animations. Every add, remove and clear recomputes a single chessboard event
 * lock from both the SYSTEM manager and the current board's manager.
 */
package com.wg.gichess.material.animation;

import com.wg.gichess.User;
import com.wg.gichess.pubflow.EventManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 动画管理器：SYSTEM 为全局界面动画，棋盘动画由 ChessBoard.animationManager 管理
 */
public class AnimationManager {
    public static final AnimationManager SYSTEM = new AnimationManager();
    public final List<Animation> animations = new ArrayList<>();

    public void add(Animation animation) {
        // A duplicate add is ignored, but the lock is still recomputed.
        if (!animations.contains(animation)) {
            animations.add(animation);
        }
        updateLockHandleCB();
    }

    public void remove(Animation animation) {
        animations.remove(animation);
        updateLockHandleCB();
    }

    public void clear() {
        animations.clear();
        updateLockHandleCB();
    }

    public void render() {
        // Iterates over a copy, because an animation can remove itself from the list during its
        // own render through onOver.
        for (Animation animation : new ArrayList<>(animations)) {
            animation.render();
        }
    }

    public boolean isLockAnimation() {
        return animations.stream().anyMatch(a -> a.lockAnimationType == Animation.LockAnimationType.LOCK);
    }

    public boolean isLockClick() {
        return animations.stream().anyMatch(a -> a.lockClickType == Animation.LockClickType.LOCK);
    }

    /**
     * 有 LOCK 动画时锁住棋盘事件处理，否则解锁
     */
    private static void updateLockHandleCB() {
        // The lock is shared: a LOCK animation in either manager locks event handling, and only
        // when neither has one is it unlocked.
        if (SYSTEM.isLockAnimation() || (User.chessBoard != null && User.chessBoard.animationManager.isLockAnimation())) {
            EventManager.lockHandleCB();
        } else {
            EventManager.unlockHandleCB();
        }
    }
}
