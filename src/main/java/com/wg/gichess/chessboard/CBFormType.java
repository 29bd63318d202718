/*
 * The name field is the folder segment in cell texture paths, for example
 * textures/cell/gi/grass.png.
 */
package com.wg.gichess.chessboard;

/**
 * 棋盘风格：决定格子贴图所在的文件夹
 */
public enum CBFormType {
    GI("gi", "原神");

    public final String name;
    public final String displayName;

    CBFormType(String name, String displayName) {
        this.name = name;
        this.displayName = displayName;
    }
}
