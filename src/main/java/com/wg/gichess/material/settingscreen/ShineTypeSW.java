/*
 * Binds a stepped settings slider to User.shineCBType. Positions run from 0 to the last ordinal,
 * and each change stores the matching constant and relabels the slider with its display name.
 */
package com.wg.gichess.material.settingscreen;

import com.wg.gichess.User;
import com.wg.gichess.chessboard.ShineCBType;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

public class ShineTypeSW extends SliderWidget {
  public ShineTypeSW(float centerX, float centerY) {
    super("高亮类型", width * 0.25f, centerX, centerY);
    slider.setStepMode(0, ShineCBType.values().length - 1);
    slider.setValue(User.shineCBType.ordinal());
    slider.s = User.shineCBType.displayName;
    slider.setOnValueChanged(
        (value) -> {
          // The slider value is an ordinal, so a position of 2 picks values()[2].
          final ShineCBType newType = ShineCBType.values()[value.intValue()];
          User.shineCBType = newType;

          slider.s = newType.displayName;
        });
  }

  @Override
  public void reset() {
    // Reset returns to ONROWORCOLUMN, setting both its position and its label.
    slider.setValue(ShineCBType.ONROWORCOLUMN.ordinal());
    slider.s = ShineCBType.ONROWORCOLUMN.displayName;
  }
}
