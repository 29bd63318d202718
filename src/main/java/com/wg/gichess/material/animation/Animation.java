/*
 * Base for timed overlays. render calls coreRender, then calls onOver once currentTime reaches
 * totalTime, and the default onOver removes the animation from the manager it joined.
 * addToAnimationManager chooses that manager by type and remembers it. The two lock flags are read
 * by AnimationManager.
 */
package com.wg.gichess.material.animation;

import com.wg.gichess.User;

/**
 * 动画：按时间推进的覆盖效果，可锁住棋盘事件处理与鼠标点击
 */
public abstract class Animation {
    public LockAnimationType lockAnimationType;
    public LockClickType lockClickType;
    public AnimationType animationType;
    public double totalTime;
    public double currentTime;
    /**
     * Null until addToAnimationManager runs, so remove does nothing before that.
     */
    private AnimationManager animationManager; //所在的动画管理器

    public Animation(LockAnimationType lockAnimationType, LockClickType lockClickType, AnimationType animationType) {
        this.lockAnimationType = lockAnimationType;
        this.lockClickType = lockClickType;
        this.animationType = animationType;
    }

    /**
     * 每帧的绘制与推进
     */
    public abstract void coreRender();

    /**
     * Nothing here advances currentTime, so coreRender must do it. With totalTime left at 0, the
     * animation ends after its first frame.
     */
    public boolean renderOver() {
        return currentTime >= totalTime;
    }

    public void onOver() {
        remove();
    }

    public void render() {
        coreRender();
        if (renderOver()) {
            onOver();
        }
    }

    /**
     * 按动画类型加入管理器：SYSTEM 加入全局管理器，CB 加入当前棋盘的管理器
     */
    public void addToAnimationManager() {
        // The CB type needs User.chessBoard to be non-null at this point.
        animationManager = animationType == AnimationType.SYSTEM ? AnimationManager.SYSTEM : User.chessBoard.animationManager;
        animationManager.add(this);
    }

    public void remove() {
        if (animationManager != null) {
            animationManager.remove(this);
        }
    }

    /**
     * LOCK：播放时锁住棋盘事件处理
     */
    public enum LockAnimationType {
        LOCK, UNLOCK
    }

    /**
     * LOCK：播放时禁止鼠标点击
     */
    public enum LockClickType {
        LOCK, UNLOCK
    }

    /**
     * CB：棋盘动画；SYSTEM：界面动画
     */
    public enum AnimationType {
        CB, SYSTEM
    }
}
