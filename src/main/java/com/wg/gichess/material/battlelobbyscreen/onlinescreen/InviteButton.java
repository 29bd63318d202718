/*
 * A button that, when clicked under the mouse, replaces the current Minecraft screen with an
 * OnlineInviteS built from the stored FastScreen and the flag true.
 */
package com.wg.gichess.material.battlelobbyscreen.onlinescreen;

import com.wg.gichess.material.Button;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.battlelobbyscreen.OnlineInviteS;

import net.minecraft.client.Minecraft;

public class InviteButton extends Button {

    /**
     * The screen handed to OnlineInviteS on each click. It is set once, in the constructor.
     */
    FastScreen fastScreen;
    public InviteButton(int x, int y,FastScreen fastScreen) {
        super(x, y, "邀请");
        this.fastScreen = fastScreen;
    }

    @Override
    public boolean click() {
        if(isMouseOn()) {
            Minecraft.getInstance().setScreen(new OnlineInviteS(fastScreen,true));
            return true;
        }
        return false;
    }

}
