/*
 * A stack of one item type, with count, star rating and an optional icon.
 */
package com.wg.gichess.item;

import com.wg.gichess.material.Material;

/**
 * 物品
 */
public class Item {
    public String id;
    public int count;
    public int star;//星级 1~5
    public Material material;//可为null

    public Item(String id, int count, int star, Material material) {
        this.id = id;
        this.count = count;
        this.star = star;
        this.material = material;
    }
}
