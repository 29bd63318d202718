/*
 * An item type that passes id, count, star and material unchanged to Item.
 */
package com.wg.gichess.item.propitem;

import com.wg.gichess.item.Item;
import com.wg.gichess.material.Material;

public class PropItem extends Item{
    public PropItem(String id, int count, int star, Material material) {
        super(id, count, star, material);
    }
}
