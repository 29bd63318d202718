/*
 * Declares the electro monument role: a Monument whose element is fixed to Element.Type.ELECTRO,
 * while coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "electro_monument")
public class ElectroMonument extends Monument{
    public ElectroMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.ELECTRO, coord, level, constellation, skinType);
    }
}
