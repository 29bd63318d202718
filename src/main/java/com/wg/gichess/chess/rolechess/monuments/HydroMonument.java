/*
 * Declares the hydro monument role: a Monument whose element is fixed to Element.Type.HYDRO, while
 * coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "hydro_monument")
public class HydroMonument extends Monument{
    public HydroMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.HYDRO, coord, level, constellation, skinType);
    }
}
