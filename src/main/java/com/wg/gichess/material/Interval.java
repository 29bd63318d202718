/*
 * Padding around each list row, in pixels.
 */
package com.wg.gichess.material;

/**
 * 列表每行四周的间距（左、上、右、下）
 */
public class Interval {
    public int left, up, right, down;

    public Interval(int left, int up, int right, int down) {
        this.left = left;
        this.up = up;
        this.right = right;
        this.down = down;
    }
}
