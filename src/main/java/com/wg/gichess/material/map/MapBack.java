/*
 * A full-screen map background texture, sized to the current width and height.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.material.Material;

public class MapBack extends Material {
    public MapBack() {
        super("textures/map/mapback.png");
        setSize(width,height);
    }
}
