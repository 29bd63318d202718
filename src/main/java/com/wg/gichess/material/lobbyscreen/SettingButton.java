/*
 * An animated settings icon that plays a 50-frame horizontal sprite strip. It scales up 20% around
 * its centre while hovered. A click opens SettingS with true and the stored lastScreen.
 */
package com.wg.gichess.material.lobbyscreen;

import com.wg.gichess.material.Movable;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.SettingS;

import net.minecraft.client.Minecraft;

public class SettingButton extends Movable {
    public FastScreen lastScreen;
    public SettingButton(int xPercent, int yPercent, boolean isFirst,FastScreen lastScreen) {
        super("textures/lobbyscreen/settingbutton.png",xPercent, yPercent, isFirst);
        this.fCount = 50;
        this.vF = 30;
        this.lastScreen = lastScreen;
    }

    @Override
    public void render() {
        // The texture is fCount square frames side by side, each 5% of the screen width. At width
        // 1000, a frame is 50 px and the whole strip is 2500 px.
        widthh = (int) (width*0.05)*fCount;
        heightt = (int) (width*0.05);
        // The frame index wraps before drawing, so the u offset f*heightt stays inside the strip.
        if(f >= fCount) f = 0;
        poseStack.pushPose();
        if (isMouseOn()) {
            // Translating to the centre, scaling, then translating back enlarges the icon about
            // its centre rather than its corner.
            poseStack.translate(heightt / 2f + x, heightt / 2f + y, 0);
            poseStack.scale(1.2f, 1.2f, 1);
            poseStack.translate(-heightt / 2f, -heightt / 2f, 0);
        } else {
            poseStack.translate(x, y, 0);
        }
        // Copies one heightt-square frame starting at u = f*heightt out of a strip that is widthh
        // wide.
        guiGraphics.blit(RENDER_FUNCTION,resourceLocation,0, 0,(f*heightt), 0,heightt, heightt, widthh, heightt);
        accumulateF(delta);
        poseStack.popPose();
    }

    @Override
    public boolean click() {
        if(isMouseOn()) {
            Minecraft.getInstance().setScreen(new SettingS(true,lastScreen));
            return true;
        }
        return false;
    }

    @Override
    public boolean isMouseOn() {
        // The hit box is a heightt square, because widthh spans the whole strip rather than the
        // visible frame.
        return !(mouseX < x || mouseX > x + heightt || mouseY < y || mouseY > y + heightt);
    }
}
