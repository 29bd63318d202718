/*
 * Sprite whose frame index and x position advance from per-second rates. Fractional progress is
 * carried between calls, so slow rates still move.
 */
package com.wg.gichess.material;

/**
 * 可动素材：序列帧（横向贴图条）与水平移动
 */
public class Movable extends Material {
    public int fCount;      //帧数
    public float vF;        //每秒帧数
    public float vX;        //每秒水平移动像素
    public int f;           //当前帧
    public boolean isFirst; //首次显示，播放入场
    private float restF, restX; //累积的小数部分

    public Movable(String path, int x, int y, boolean isFirst) {
        super(path, x, y);
        this.isFirst = isFirst;
    }

    public void accumulateF(float delta) {
        // Treats delta as ticks at 20 per second. For example, vF = 10 and delta = 1 add 0.5, so
        // the frame advances on every second call.
        restF += vF * delta / 20f;
        int n = (int) restF;
        restF -= n;
        // fCount must be positive, or the modulo throws ArithmeticException.
        f = (f + n) % fCount;
    }

    public void accumulateX(float delta) {
        restX += vX * delta / 20f;
        int n = (int) restX;
        restX -= n;
        // For a negative vX, the cast truncates toward zero and restX stays negative, so leftward
        // motion accumulates the same way.
        x += n;
    }
}
