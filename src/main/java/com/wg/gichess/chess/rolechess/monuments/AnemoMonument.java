/*
 * Declares the anemo monument role: a Monument whose element is fixed to Element.Type.ANEMO, while
 * coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "anemo_monument")
public class AnemoMonument extends Monument{
    public AnemoMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.ANEMO, coord, level, constellation, skinType);
    }
}
