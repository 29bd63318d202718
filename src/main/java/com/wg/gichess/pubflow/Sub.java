/*
 * Returns a new PutGoWarRoleS or TurnOverS on each call; none is cached.
 */
package com.wg.gichess.pubflow;

import com.wg.gichess.pubflow.sub.chessboard.PutGoWarRoleS;
import com.wg.gichess.pubflow.sub.chessboard.TurnOverS;

public class Sub {

    public PutGoWarRoleS putGoWarRoleS(){
        return new PutGoWarRoleS();
    }

    public TurnOverS turnOverS(){
        return new TurnOverS();
    }

}
