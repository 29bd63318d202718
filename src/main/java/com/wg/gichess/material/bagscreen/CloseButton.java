/*
 * Close button styled like the map's close button; clicking it returns to a stored screen.
 */
package com.wg.gichess.material.bagscreen;

import com.wg.gichess.screen.FastScreen;

import net.minecraft.client.Minecraft;

/**
 * 关闭按钮：样式同地图的关闭按钮，点击回到上一个界面
 */
public class CloseButton extends com.wg.gichess.material.map.CloseButton {
    public FastScreen lastScreen;

    public CloseButton(int xPercent, int yPercent, FastScreen lastScreen) {
        super(xPercent, yPercent);
        this.lastScreen = lastScreen;
    }

    @Override
    public void onClick() {
        // Reopens the same FastScreen instance it was given. Passing null to setScreen closes the
        // current screen.
        Minecraft.getInstance().setScreen(lastScreen);
    }
}
