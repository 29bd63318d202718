/*
 * Timed role state that stops its role from acting while its counter is above zero. The counter is
 * set from the constructor argument and drops on ACTION turn-overs of the source role's team. The
 * label shows the name with the count remaining.
 */
package com.wg.gichess.pubflow.sub.role;

import com.wg.gichess.pubflow.Context;

public class FrostS extends RoleStateS {
    public FrostS(Context context, int t) {
        super(context, true);
        setTimeReduce(true, false);
        setDisplayName("冰冻", true);
        setValue(1, t);
    }

    @Override
    public boolean canAction() {
        return this.time<=0;
    }

    @Override
    public void coreOnAddToRole(boolean foundSameState) {

    }

    @Override
    public void coreOnRemoved() {

    }

    @Override
    public String getDisplayName() {
        // Returning empty text once the counter reaches zero gives an expired state no label.
        if (this.time > 0)
            return displayName+time+"敌回";
        else
            return "";
    }
}
