/*
 * Wraps a role chess piece as one item, taking its name and star and no material.
 */
package com.wg.gichess.item.roleitem;

import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.item.Item;

public class RoleItem extends Item{
    public RoleChess roleChess;
    public RoleItem(RoleChess roleChess) {
        super(roleChess.name,1,roleChess.star,null);
        this.roleChess=roleChess;
    }
}
