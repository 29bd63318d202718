/*
 * A battle-lobby button whose action replaces the current Minecraft screen with a new OnlinePS
 * built with true; its texture key and label go to BattleLobbyButton.
 */
package com.wg.gichess.material.battlelobbyscreen;

import com.wg.gichess.screen.battlelobbyscreen.OnlinePS;

import net.minecraft.client.Minecraft;

public class OnlinePvPButton extends BattleLobbyButton {
    public OnlinePvPButton(int x, BlackDivider blackDividerL, BlackDivider blackDividerR){
        super("onlinepvpbutton","联机对战",()->{
            Minecraft.getInstance().setScreen(new OnlinePS(true));
        },x,blackDividerL,blackDividerR);
    }
}
