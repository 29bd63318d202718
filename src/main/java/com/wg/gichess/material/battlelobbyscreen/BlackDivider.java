/*
 * Draws a thin black vertical bar. The texture is anchored at the given x on the top edge and
 * keeps the full height value. Its width is cut to 1% of width, so with width 1000 it is 10 pixels
 * wide.
 */
package com.wg.gichess.material.battlelobbyscreen;

import com.wg.gichess.material.Material;

/**
 * 模式横幅之间的黑色竖条
 */
public class BlackDivider extends Material {
    public BlackDivider(int x) {
        super("textures/battlelobbyscreen/blackdivider.png", x, 0);
        setSize((int) (width * 0.01), height);
    }
}
