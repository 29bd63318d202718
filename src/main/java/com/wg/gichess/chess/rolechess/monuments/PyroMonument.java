/*
 * Declares the pyro monument role: a Monument whose element is fixed to Element.Type.PYRO, while
 * coordinate, level, constellation and skin type pass straight to the parent.
 */
package com.wg.gichess.chess.rolechess.monuments;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.AutoRegisterRole;
import com.wg.gichess.chess.rolechess.roleregion.Monument;

@AutoRegisterRole(key = "pyro_monument")
public class PyroMonument extends Monument{
    public PyroMonument(Coord coord, int level, int constellation, int skinType){
        super(Element.Type.PYRO, coord, level, constellation, skinType);
    }
}
