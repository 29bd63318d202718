/*
 * A pause animation that draws nothing and only advances its clock by delta/20 per frame until it
 * reaches the time given to the constructor.
 */
package com.wg.gichess.material.animation.system;

import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

public class WaitA extends Animation {

    public WaitA(double time){
        super(LockAnimationType.LOCK, LockClickType.LOCK, AnimationType.SYSTEM);
        this.totalTime = time;
    }

    @Override
    public void coreRender() {
        currentTime = Math.min(currentTime + Material.delta / 20f, totalTime);
        System.out.println("waiting: "+totalTime);
    }
}
