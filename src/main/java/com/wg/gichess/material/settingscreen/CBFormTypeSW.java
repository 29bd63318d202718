/*
 * Binds a stepped settings slider to User.cbFormType. It starts at the user's current style, and
 * each move stores the chosen constant and shows its display name.
 */
package com.wg.gichess.material.settingscreen;

import com.wg.gichess.User;
import com.wg.gichess.chessboard.CBFormType;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

public class CBFormTypeSW extends SliderWidget {
  public CBFormTypeSW(float centerX, float centerY) {
    super("棋盘风格", width * 0.25f, centerX, centerY);
    slider.setStepMode(0, CBFormType.values().length - 1);
    slider.setValue(User.cbFormType.ordinal());
    slider.s = User.cbFormType.displayName;
    slider.setOnValueChanged(
        (value) -> {
          // Step mode keeps values whole between 0 and the last ordinal, so intValue is always a
          // valid index into values(), e.g. position 1 selects values()[1].
          final CBFormType newType = CBFormType.values()[value.intValue()];
          User.cbFormType = newType;

          slider.s = newType.displayName;
        });
  }

  @Override
  public void reset() {
    // The default is GI, and both the position and the label are set.
    slider.setValue(CBFormType.GI.ordinal());
    slider.s = CBFormType.GI.displayName;
  }
}
