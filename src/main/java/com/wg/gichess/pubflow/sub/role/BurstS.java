/*
 * Abstract base for burst role states; it adds nothing to RoleStateS construction.
 */
package com.wg.gichess.pubflow.sub.role;

import com.wg.gichess.pubflow.Context;

/**
 * 这里要写不同的爆发状态
 */
public abstract class BurstS extends RoleStateS {
    public BurstS(Context context, Boolean timeReduce) {
        super(context, timeReduce);
    }
}
