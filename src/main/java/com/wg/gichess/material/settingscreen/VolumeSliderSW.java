/*
 * Volume sliders for the settings screen, with one nested subclass per channel. The base fixes an
 * integer range of 0 to 100. Each subclass seeds the slider from its User volume field, and its
 * callback stores the new value, shows it as the label and passes it to updateVolumeImmediately.
 * The BGM and Voice overrides turn that percentage into a 0 to 1 gain on their AudioManager
 * source.
 */
package com.wg.gichess.material.settingscreen;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.material.tutorialscreen.SliderWidget;

public class VolumeSliderSW extends SliderWidget {
  public VolumeSliderSW(String displayName, float sliderWidth, float centerX, float centerY) {
    super(displayName, sliderWidth, centerX, centerY);
    // These are whole-number steps from 0 to 100, and subclasses treat the value as a percentage.
    slider.setStepMode(0, 100);
  }

  /**
   * This hook does nothing in the base; subclasses override it to push a value to the audio engine
   * while the slider moves.
   */
  protected void updateVolumeImmediately(float volume) {}

  public static class BGM extends VolumeSliderSW {
    public BGM(float centerX, float centerY) {
      super("音乐", width * 0.25f, centerX, centerY);
      // The stored volume is cast to int to fit the step range, so a stored 73.6 shows as 73.
      slider.setValue((int) User.bgmVolume);
      slider.s = String.valueOf((int) User.bgmVolume);
      slider.setOnValueChanged(
          (value) -> {
            User.bgmVolume = value;
            slider.s = String.valueOf(value);

            // The value is stored in User first, so the setting holds even when the update below
            // does nothing.
            updateVolumeImmediately(value);
          });
    }

    @Override
    protected void updateVolumeImmediately(float volume) {
      // The guard skips the audio call before AudioManager is set up. Otherwise a slider value of
      // 50 becomes a gain of 0.5 on the BGM source.
      if (AudioManager.isInitialized())
        AudioManager.setVolume(AudioManager.getBgmSource(), volume / 100f);
    }

    @Override
    public void reset() {
      // Reset goes to full volume, 100, which the update applies as a gain of 1.0.
      slider.setValue(100);
      slider.s = "100";
      updateVolumeImmediately(100);
    }
  }

  public static class Voice extends VolumeSliderSW {
    public Voice(float centerX, float centerY) {
      super("语音", width * 0.25f, centerX, centerY);
      slider.setValue((int) User.voiceVolume);
      slider.s = String.valueOf((int) User.voiceVolume);
      slider.setOnValueChanged(
          (value) -> {
            User.voiceVolume = value;
            slider.s = String.valueOf(value);

            updateVolumeImmediately(value);
          });
    }

    @Override
    protected void updateVolumeImmediately(float volume) {
      // This is the same percentage-to-gain mapping as BGM, but on the voice source and behind the
      // same initialization guard.
      if (AudioManager.isInitialized())
        AudioManager.setVolume(AudioManager.getVoiceSource(), volume / 100f);
    }

    @Override
    public void reset() {
      slider.setValue(100);
      slider.s = "100";
      updateVolumeImmediately(100);
    }
  }

  public static class Sound extends VolumeSliderSW {
    public Sound(float centerX, float centerY) {

      super("音效", width * 0.25f, centerX, centerY);
      slider.setValue((int) User.soundVolume);
      slider.s = String.valueOf((int) User.soundVolume);
      slider.setOnValueChanged(
          (value) -> {
            User.soundVolume = value;
            slider.s = String.valueOf(value);

            updateVolumeImmediately(value);
          });
    }

    @Override
    protected void updateVolumeImmediately(float volume) {}

    @Override
    public void reset() {
      slider.setValue(100);
      slider.s = "100";
    }
  }

  public static class SubVoice extends VolumeSliderSW {

    public SubVoice(float centerX, float centerY) {
      super("副语音", width * 0.25f, centerX, centerY);
      slider.setValue((int) User.subVoiceVolume);
      slider.s = String.valueOf((int) User.subVoiceVolume);
      slider.setOnValueChanged(
          (value) -> {
            User.subVoiceVolume = value;
            slider.s = String.valueOf(value);

            updateVolumeImmediately(value);
          });
    }

    @Override
    public void reset() {
      slider.setValue(100);
      slider.s = "100";
      updateVolumeImmediately(100);
    }
  }
}
