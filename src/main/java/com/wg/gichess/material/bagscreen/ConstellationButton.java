/*
 * A small square button that cycles a role chess piece's constellation value through 0 to 3 on
 * each click, and shows a shine overlay while hovered.
 */
package com.wg.gichess.material.bagscreen;

import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.material.Material;

public class ConstellationButton extends Material {
    public Material buttonShine = new Material("textures/bagscreen/skinbuttonshine.png");
    public RoleChess roleChess;

    public ConstellationButton(int x, int y, RoleChess roleChess) {
        super("textures/bagscreen/constellation_button.png", x, y);
        // The side is 3.5% of the inherited width and is used for both dimensions, so the button
        // stays square.
        widthh = (int) (width * 0.035);
        heightt = widthh;
        buttonShine.setSize(widthh,heightt);
        this.roleChess = roleChess;
    }

    @Override
    public void render() {
        poseStack.pushPose();
        poseStack.translate(x, y, 0);
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, widthh, heightt, widthh, heightt);
        if(isMouseOn()){
            // The shine is drawn while the pose is still translated to x,y, so it lands on the
            // button.
            buttonShine.render();
        }
        poseStack.popPose();
    }


    @Override
    public boolean click() {
        if (isMouseOn()){
            roleChess.constellation++;
            // This wraps after 3: 3 becomes 4, which resets to 0, giving the cycle 0,1,2,3,0.
            if(roleChess.constellation>3){
                roleChess.constellation=0;
            }
            return true;
        }
        return false;
    }
}
