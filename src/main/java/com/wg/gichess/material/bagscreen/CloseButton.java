package com.wg.gichess.material.bagscreen;

import com.wg.gichess.material.Material;
import com.wg.gichess.screen.FastScreen;

import net.minecraft.client.Minecraft;

/**
 * 关闭按钮：回到上一个界面
 */
public class CloseButton extends Material {
    public FastScreen lastScreen;

    public CloseButton(int xPercent, int yPercent, FastScreen lastScreen) {
        super("textures/bagscreen/closebutton.png", xPercent, yPercent);
        setSize((int) (width * 0.04), (int) (width * 0.04));
        this.lastScreen = lastScreen;
    }

    @Override
    public void render() {
        poseStack.pushPose();
        if (isMouseOn()) {
            poseStack.translate(widthh / 2f + x, heightt / 2f + y, 0);
            poseStack.scale(1.1f, 1.1f, 1);
            poseStack.translate(-widthh / 2f, -heightt / 2f, 0);
        } else {
            poseStack.translate(x, y, 0);
        }
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, widthh, heightt, widthh, heightt);
        poseStack.popPose();
    }

    @Override
    public void onClick() {
        Minecraft.getInstance().setScreen(lastScreen);
    }
}
