/*
 * Declares the geo monument role: a Monument whose element is fixed to Element.Type.GEO, while
 * coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "geo_monument")
public class GeoMonument extends Monument{
    public GeoMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.GEO, coord, level, constellation, skinType);
    }
}
