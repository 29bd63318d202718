/*
 * Builds an SListV2 for the map from the text, with origin 0,0, lineWidth in three argument slots,
 * Material.font.lineHeight and a fixed Interval.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.material.Interval;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.SListV2;

public class MapSList extends SListV2 {

    public MapSList(String text,int lineWidth, int RHeight,boolean isFirst) {
        super(text,0,0, lineWidth, RHeight, lineWidth, createInterval(), lineWidth, Material.font.lineHeight, isFirst,false);
    }

    /**
     * Only the second value is non-zero: 1% of the screen width, for example 12 at width 1200.
     */
    private static Interval createInterval() {
        return new Interval(0, (int)(Material.width * 0.01), 0, 0);
    }
}
