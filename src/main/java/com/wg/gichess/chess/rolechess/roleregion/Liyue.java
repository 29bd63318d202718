/*
 * Base piece for Liyue roles: the constructor passes its arguments to RoleChess and then sets the
 * region to LIYUE.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.material.map.RegionType;

/**
 * 璃月角色棋子
 */
public class Liyue extends RoleChess {

    public Liyue(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setRegionType(RegionType.LIYUE);
    }

}
