/*
 * A battle-lobby button built from its texture key and label, placed at x between the given
 * dividers.
 */
package com.wg.gichess.material.battlelobbyscreen;

public class BloodmarkConquestButton extends BattleLobbyButton {
    public BloodmarkConquestButton(int x, BlackDivider blackDividerL, BlackDivider blackDividerR){
        super("bloodmarkconquestbutton","铁血鏖兵",()->{
        },x,blackDividerL,blackDividerR);
    }
}
