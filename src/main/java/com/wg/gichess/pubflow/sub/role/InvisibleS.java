/*
 * Role state with a fixed display name and empty add and remove hooks; the constructor flag
 * decides whether it expires.
 */
package com.wg.gichess.pubflow.sub.role;

import com.wg.gichess.pubflow.Context;

public class InvisibleS extends RoleStateS {
    public InvisibleS(Context context, Boolean timeReduce) {
        super(context, timeReduce);
        setDisplayName("隐身",true);
    }

    @Override
    public void coreOnAddToRole(boolean foundSameState) {

    }

    @Override
    public void coreOnRemoved() {

    }
}
