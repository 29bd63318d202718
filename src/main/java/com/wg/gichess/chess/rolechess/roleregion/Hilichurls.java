/*
 * Base piece for hilichurl roles: the constructor passes its arguments to RoleChess and then sets
 * the region to HILICHURLS.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.material.map.RegionType;

/**
 * 丘丘人棋子
 */
public class Hilichurls extends RoleChess {

    public Hilichurls(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setRegionType(RegionType.HILICHURLS);
    }

}
