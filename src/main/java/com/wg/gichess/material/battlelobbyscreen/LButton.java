/*
 * A button that grows when hovered and, when clicked, sweeps a wide transition image across the
 * screen, switching the battle lobby screen to another mode halfway through. click only starts the
 * sweep; render drives it frame by frame, so the mode change and the reset happen only while
 * render keeps being called.
 */
package com.wg.gichess.material.battlelobbyscreen;

import com.wg.gichess.material.Material;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;

public class LButton extends Material {
    BattleLobbyScreen screen;
    Material transition = new Material("textures/battlelobbyscreen/transition.png");
    boolean isInTransition = false;
    boolean hasToggleMode = false;
    float transitionStartTime = 0f;

    public LButton(int x,int y,BattleLobbyScreen battleLobbyScreen) {
        super("textures/battlelobbyscreen/lbutton.png",x,y);
        setSize((int)(width*0.04),(int)(width*0.04));
        screen = battleLobbyScreen;
        transition.setSize(width*2,height);
    }

    @Override
    public void render() {
        poseStack.pushPose();
        if (isMouseOn() ) {
            // Translating to the centre, scaling by 1.1 and translating back makes the hover
            // enlargement grow around the icon's centre instead of its top-left corner.
            poseStack.translate(x + widthh / 2f, y + heightt / 2f, 0);
            poseStack.scale(1.1f, 1.1f, 1);
            poseStack.translate(-widthh / 2f, -heightt / 2f, 0);
        }
        else{
            poseStack.translate(x, y, 0);
        }
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, widthh, heightt, widthh, heightt);
        poseStack.popPose();

        if(isInTransition){
            poseStack.pushPose();
            // The offset runs from -2*width at t=0 to +2*width at t=1. The image is 2*width wide,
            // so at t=0.5 it covers 0 to 2*width, hiding the mode swap.
            poseStack.translate(-width*2+transitionStartTime*width*4,0,1000);
            transition.render();
            transitionStartTime += delta / 20f;
            if(transitionStartTime>=0.5&&!hasToggleMode){
                // The mode steps down and wraps, so 2 becomes 1, and 1 or below becomes 2;
                // hasToggleMode limits this to one swap per sweep.
                screen.mode = screen.mode>1? screen.mode-1:2;
                screen.addMaterialsByMode(screen.materialsByMode,screen.mode);
                hasToggleMode = true;
            }
            if(transitionStartTime>=1f){
                isInTransition = false;
                hasToggleMode = false;
                transitionStartTime = 0f;
            }
            poseStack.popPose();
        }
    }

    @Override
    public boolean click() {
        if (isMouseOn() &&!isInTransition){
            isInTransition = true;
            return true;
        }
        return false;
    }
}
