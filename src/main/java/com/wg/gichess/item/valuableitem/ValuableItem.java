/*
 * An item type that hands id, count, star and material straight to Item.
 */
package com.wg.gichess.item.valuableitem;

import com.wg.gichess.item.Item;
import com.wg.gichess.material.Material;

public class ValuableItem extends Item {
    public ValuableItem(String id, int count, int star, Material material) {
        super(id, count, star, material);
    }
}
