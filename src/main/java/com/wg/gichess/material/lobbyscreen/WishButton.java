/*
 * An animated wish icon that loads fCount+1 separate frame textures on its first render and cycles
 * through them by time. While isFirst is set, it moves by vX until x reaches 90% of the screen
 * width, then stays there. Hovering scales it up 20% around its centre.
 */
package com.wg.gichess.material.lobbyscreen;

import com.wg.gichess.material.Material;
import com.wg.gichess.material.Movable;

public class WishButton extends Movable {
    /**
     * Frame textures indexed 0 to fCount, filled once by loadAllMaterials.
     */
    private  Material[] materials;
    private boolean materialsLoaded = false;
    /**
     * Fractional frame position. Its integer part selects the texture to draw.
     */
    public float F;

    public WishButton(int xPercent, int yPercent, boolean isFirst) {
        super("textures/lobbyscreen/wishbutton.png", xPercent, yPercent, isFirst);
        setXY(xPercent, yPercent);
        fCount = 36;
        vF = 25;
        vX = -160;
    }

    @Override
    public void render() {
        loadAllMaterials();
        this.setSize((int) (width*0.1),(int) (width*0.1));
        // Example: with delta 1 and vF 25, F advances by 1.25. The modulo by fCount+1 (37) keeps F
        // below 37, so (int)F is always an index from 0 to 36.
        F += (delta / 20f) * vF;
        F %= (fCount+1);
        if(isFirst) {
            accumulateX(delta);
            // When the slide passes 90% of the width, it stops and snaps x to exactly that point,
            // so the resting place does not depend on frame timing.
            if(x <= width*0.9) {
                isFirst = false;
                x = (int) (width*0.9);
            }
        }
        poseStack.pushPose();
        if (isMouseOn()) {
            poseStack.translate(heightt / 2f + x, heightt / 2f + y, 0);
            poseStack.scale(1.2f, 1.2f, 1);
            poseStack.translate(-heightt / 2f, -heightt / 2f, 0);
        } else {
            poseStack.translate(x, y, 0);
        }
        materials[(int) F].render00((int)(width*0.1),(int)(width*0.1));
        poseStack.popPose();
    }

    @Override
    public boolean isMouseOn() {
        // A square hit box of side heightt from (x, y). The 20% hover scale is not taken into
        // account.
        return !(mouseX < x || mouseX > x + heightt || mouseY < y || mouseY > y + heightt);
    }

    private void loadAllMaterials() {
        if(materialsLoaded) return;
        // One slot per file, because the numbered textures run from 0 through fCount inclusive.
        materials = new Material[fCount + 1];
        for(int i = 0; i <= fCount; i++)
            materials[i] = new Material("textures/lobbyscreen/wish_button/wish_button_%d.png".formatted(i));
        materialsLoaded = true;
    }
}
