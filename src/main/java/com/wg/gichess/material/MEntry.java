/*
 * One list row that wraps a Material.
 */
package com.wg.gichess.material;

/**
 * 列表的一行
 */
public class MEntry {
    public Material material;

    public MEntry(Material material) {
        this.material = material;
    }

    /**
     * 在屏幕坐标 (x,y) 绘制本行
     */
    public void render(int x, int y) {
        // The row's position is stored before drawing, so isMouseOn tests the spot where the row
        // was last drawn.
        material.setXY(x, y);
        Material.poseStack.pushPose();
        Material.poseStack.translate(x, y, 0);
        material.render00();
        Material.poseStack.popPose();
    }

    public void click() {
    }

    public boolean isMouseOn() {
        return material.isMouseOn();
    }
}
