/*
 * Collects prompt-cell animations so they can be registered with, or removed from, the animation
 * manager as one batch. Both add methods return this so calls can be chained.
 */
package com.wg.gichess.material.animation;

import com.wg.gichess.material.animation.chessboard.PromptCellA;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {
    public List<PromptCellA> animations=new ArrayList<>();
    public AnimationManager animationManager;
    public AnimationGroup(AnimationManager animationManager){
        this.animationManager=animationManager;
    }
    public AnimationGroup add(PromptCellA animation){
        animations.add(animation);
        return this;
    }
    public AnimationGroup add(List<PromptCellA> animations){
        this.animations.addAll(animations);
        return this;
    }
    //add every animation of this group to its animation manager
    public void addToAnimationManager(){
        for (Animation animation : animations) {
            animation.addToAnimationManager();
        }
    }
    /**
     * Removes each animation but keeps the list, so the same group can be added again later.
     */
    public void removeFromAnimationManager(){
        for (Animation animation : animations) {
            animation.remove();
        }
    }
    public void clear(){
        // Replaces the list rather than emptying it, and leaves already registered animations in
        // place. Call removeFromAnimationManager first if they must leave the manager.
        animations=new ArrayList<>();
    }
}
