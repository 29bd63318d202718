/*
 * Declares the cryo monument role: a Monument whose element is fixed to Element.Type.CRYO, while
 * coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "cryo_monument")
public class CryoMonument extends Monument{
    public CryoMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.CRYO, coord, level, constellation, skinType);
    }
}
