/*
 * A battle-lobby button made only from its texture key, its label, its x position and its two
 * dividers.
 */
package com.wg.gichess.material.battlelobbyscreen;

public class CelestialForgeButton extends BattleLobbyButton {
    public CelestialForgeButton(int x, BlackDivider blackDividerL, BlackDivider blackDividerR){
        super("celestialforgebutton","云枢洞天",()->{
        },x,blackDividerL,blackDividerR);
    }
}
