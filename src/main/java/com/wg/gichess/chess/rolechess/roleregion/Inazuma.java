/*
 * Base for Inazuma-region roles: it forwards the constructor arguments to RoleChess, then tags the
 * instance with the INAZUMA region type.
 */
package com.wg.gichess.chess.rolechess.roleregion;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.material.map.RegionType;

/**
 * 稻妻方式初始化的角色
 */
public class Inazuma extends RoleChess {

    public Inazuma(Coord coord, int level, int constellation, int skin) {
        super(coord, level, constellation, skin);
        setRegionType(RegionType.INAZUMA);
    }

}
