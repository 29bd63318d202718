package com.wg.gichess.material;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.ColorRGBA;

import net.minecraft.client.gui.GuiGraphics;

public class MaterialTool {

    /**
     *  fills a rectangle from the origin; the size is multiplied by 5 and drawn at 0.2 scale
     */
    public static void renderRectangle00(float widthhf, float heighttf, ColorRGBA color){
        // The cast truncates, e.g. a width of 2.34 gives x 11, drawn about 2.2 wide.
        int x = (int)(widthhf*5);
        int y = (int)(heighttf*5);
        PoseStack poseStack = Material.poseStack;
        GuiGraphics guiGraphics = Material.guiGraphics;

        // Push and pop keep the 0.2 scale from affecting later draws.
        poseStack.pushPose();
        poseStack.scale(0.2f,0.2f,1);
        guiGraphics.fill(0,0,x,y,color.toARGB());
        poseStack.popPose();

    }

}
