/*
 * Declares the dendro monument role: a Monument whose element is fixed to Element.Type.DENDRO,
 * while coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "dendro_monument")
public class DendroMonument extends Monument{
    public DendroMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.DENDRO, coord, level, constellation, skinType);
    }
}
