/*
 * A slider widget bound to User.celestialJudgmentRound: it starts at the stored value, and every
 * change writes back to that static field and shows the number as the slider text. reset moves it
 * to 20.
 */
package com.wg.gichess.material.battlelobbyscreen.LocalPvPPS;

import com.wg.gichess.User;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

public class CelestialJudgmentRoundSW extends SliderWidget {
    public CelestialJudgmentRoundSW(float xPercent,float yPercent) {
        super("天理裁决回合",width*0.25f,xPercent,yPercent);
        slider.setStepMode(10,50);
        slider.setValue(User.celestialJudgmentRound);
        slider.setOnValueChanged(integer -> {
            User.celestialJudgmentRound = integer;
            slider.s = String.valueOf(integer);
        });
    }

    @Override
    public void reset() {
        slider.setValue(20);
    }
}
