/*
 * Decorative overlay drawn above terrain. getMaterial builds a new texture path from the current
 * board style on every call, for example textures/cell/gi/leaf.png.
 */
package com.wg.gichess.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.material.Material;

/**
 * 覆盖物类型（画在地形之上，纯外观）
 */
public enum CoverType {
    LEAF("leaf", "树荫");

    public final String name;
    public final String displayName;

    CoverType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }

    public Material getMaterial() {
        return new Material("textures/cell/" + User.cbFormType.name + "/" + name + ".png");
    }
}
