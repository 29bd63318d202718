/*
 * A close icon, 4% of the screen width square, that grows 10% around its centre when hovered. A
 * click acts on the static Map.mode. Mode 1 returns to User.lastScreen. Mode 2 sets the map list's
 * CRHeight to its y and switches to mode 1. Any other mode does nothing.
 */
package com.wg.gichess.material.map;

import com.wg.gichess.User;
import com.wg.gichess.material.Material;
import com.wg.gichess.screen.MapScreen;

import net.minecraft.client.Minecraft;

public class CloseButton extends Material {
    public CloseButton(int xPercent, int yPercent) {
        super("textures/bagscreen/closebutton.png", xPercent, yPercent);
        setSize((int) (width*0.04),(int) (width*0.04));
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
        // Passing widthh and heightt as the texture size maps the whole image onto the button box.
        guiGraphics.blit(RENDER_FUNCTION,resourceLocation,0, 0,0, 0,widthh, heightt, widthh, heightt);
        poseStack.popPose();
    }

    @Override
    public void onClick() {
        if(isMouseOn()) {
            switch (Map.mode) {
                case 1 -> {
                    Minecraft.getInstance().setScreen(User.lastScreen);
                }
                case 2 -> {
                    // Mode 2 falls back to mode 1 instead of closing, so a second click then
                    // leaves the screen.
                    MapScreen.map.mapMList.CRHeight = MapScreen.map.mapMList.y;
                    Map.mode = 1;
                }
            }
        }
    }
}
