/*
 * A button that starts a local game through User.chessBoard.localStart when clicked while the
 * mouse is over it, and reports whether it handled the click.
 */
package com.wg.gichess.material.battlelobbyscreen.LocalPvPPS;

import com.wg.gichess.User;
import com.wg.gichess.material.Button;

public class StartButton extends Button {

    public StartButton(int xPercent,int yPercent) {
        super(xPercent, yPercent, "开始");
    }

    @Override
    public boolean click() {
        if(isMouseOn()) {
            User.chessBoard.localStart();
            return true;
        }
        return false;
    }
}
