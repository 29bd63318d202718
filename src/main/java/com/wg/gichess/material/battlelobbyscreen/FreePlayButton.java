/*
 * A battle-lobby button passing its key, label, x and both dividers to BattleLobbyButton.
 */
package com.wg.gichess.material.battlelobbyscreen;

public class FreePlayButton extends BattleLobbyButton {
    public FreePlayButton(int x, BlackDivider blackDividerL, BlackDivider blackDividerR){
        super("freeplaybutton","自由演练",()->{
        },x,blackDividerL,blackDividerR);
    }
}
