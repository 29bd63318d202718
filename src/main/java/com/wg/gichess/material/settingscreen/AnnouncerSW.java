/*
 * Binds a stepped settings slider to User.announcer. Slider positions are enum ordinals, and the
 * callback maps each position back to a constant, stores it and relabels the slider with that
 * constant's display name.
 */
package com.wg.gichess.material.settingscreen;

import com.wg.gichess.User;
import com.wg.gichess.audio.Announcer;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

public class AnnouncerSW extends SliderWidget {
  public AnnouncerSW(float centerX, float centerY) {
    // width is read before super runs, so it must be a static field; the slider is a quarter of
    // it.
    super("播报员", width * 0.25f, centerX, centerY);
    slider.setStepMode(0, Announcer.values().length - 1);
    slider.setValue(User.announcer.ordinal());
    slider.s = User.announcer.displayName;
    slider.setOnValueChanged(
        (value) -> {
          final Announcer newAnnouncer = Announcer.values()[value.intValue()];
          User.announcer = newAnnouncer;
          slider.s = newAnnouncer.displayName;
        });
  }

  @Override
  public void reset() {
    // Reset moves the slider to the BEELZEBUL position and sets that constant's label as well.
    slider.setValue(Announcer.BEELZEBUL.ordinal());
    slider.s = Announcer.BEELZEBUL.displayName;
  }
}
