/*
 * A battle-lobby button defined by its texture key and label, laid out at x between the left and
 * right dividers.
 */
package com.wg.gichess.material.battlelobbyscreen;

public class SpiralAbyssButton extends BattleLobbyButton {
    public SpiralAbyssButton(int x, BlackDivider blackDividerL, BlackDivider blackDividerR){
        super("spiralabyssbutton","深境螺旋",()->{
        },x,blackDividerL,blackDividerR);
    }
}
