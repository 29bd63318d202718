/*
 * Ways to highlight the cell under the mouse.
 */
package com.wg.gichess.chessboard;

/**
 * 高亮类型：鼠标所在格子的高亮方式
 */
public enum ShineCBType {
    ONROWORCOLUMN("行列高亮");//高亮所在行与列

    public final String displayName;

    ShineCBType(String displayName) {
        this.displayName = displayName;
    }
}
