/*
 * Fixed set of regions, each carrying the display name that Map prints next to a place name or
 * after it in the title.
 */
package com.wg.gichess.material.map;

/**
 * 地区类型
 */
public enum RegionType {
    MONDSTADT("蒙德"),
    LIYUE("璃月"),
    INAZUMA("稻妻"),
    NATLAN("纳塔"),
    MONUMENTS("纪念碑"),
    HILICHURLS("丘丘人");

    public final String displayName;

    RegionType(String displayName) {
        this.displayName = displayName;
    }
}
