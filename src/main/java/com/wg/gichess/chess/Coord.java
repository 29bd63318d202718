/*
 * A board coordinate that is compared by value; because setCoord changes it in place, it keeps its
 * hash only while it is not mutated.
 */
package com.wg.gichess.chess;

/**
 * 棋盘坐标（x 为列，y 为行）
 * <p>可变：角色移动时用 setCoord 原地修改，动画与事件持有 clone 的副本
 */
public class Coord {
    public int x;
    public int y;

    public Coord(int x, int y) {
        this.x = x;
        this.y = y;
    }

    // 原地复制另一坐标的值
    public void setCoord(Coord other) {
        this.x = other.x;
        this.y = other.y;
    }

    @Override
    public Coord clone() {
        return new Coord(x, y);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Coord coord && coord.x == x && coord.y == y;
    }

    @Override
    public int hashCode() {
        // Equal coordinates always get the same hash, but different ones can collide. For example,
        // (0, 31) and (1, 0) both hash to 31.
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
