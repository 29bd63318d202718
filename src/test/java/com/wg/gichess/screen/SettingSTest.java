/*
 * Drives the settings screen from the lobby. It does a press, drag and release on the music
 * slider, then a click at the left end of every slider, then the reset button, and finally close.
 * Each slider writes its User field as it moves. Reset sets the fields and the slider values back
 * together, so the test checks User, the widgets and the drawn labels.
 */
package com.wg.gichess.screen;

import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.audio.Announcer;
import com.wg.gichess.material.settingscreen.VolumeSliderSW;
import com.wg.gichess.material.tutorialscreen.SliderWidget;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingSTest {
    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // issue 4：大厅的设置按钮打开设置；拖音乐滑条改音量；「恢复默认」复原所有滑条与 User；关闭回到大厅
    @Test
    void musicSliderDragResetAndClose() {
        BattleLobbyScreen lobby = new BattleLobbyScreen(false);
        mc.setScreen(lobby);
        clickOn(frames(1), "lobbyscreen/settingbutton.png");
        SettingS settings = assertInstanceOf(SettingS.class, mc.screen);
        frames(1);
        List<SliderWidget> sliders = settings.materials.stream()
                .filter(SliderWidget.class::isInstance).map(SliderWidget.class::cast).toList();
        SliderWidget music = sliders.stream().filter(VolumeSliderSW.BGM.class::isInstance).findFirst().orElseThrow();

        int y = music.y + music.heightt / 2;
        // Press at 25% and drag to 60% of the track width. The value follows the release point, 60
        // on a 0 to 100 scale, not the press point.
        TestHost.press(music.x + music.widthh * 0.25, y);
        TestHost.drag(music.x + music.widthh * 0.6, y);
        TestHost.release(music.x + music.widthh * 0.6, y);
        assertEquals(60, music.slider.value);
        assertEquals(60f, User.bgmVolume);
        assertTrue(texts(frames(1)).contains("音乐: 60"));

        //每个滑条点到最左端，再恢复默认
        for (SliderWidget s : sliders) TestHost.click(s.x, s.y + s.heightt / 2);
        assertEquals(Announcer.PAIMON, User.announcer);
        assertEquals(0f, User.subVoiceVolume);
        clickOn(frames(1), "恢复默认");
        assertEquals(Announcer.BEELZEBUL, User.announcer);
        assertEquals(List.of(100f, 100f, 100f, 100f), List.of(User.bgmVolume, User.voiceVolume, User.soundVolume, User.subVoiceVolume));
        for (SliderWidget s : sliders) {
            // Only volume sliders are checked for 100; the announcer slider is checked through
            // User and its label.
            if (s instanceof VolumeSliderSW) assertEquals(100, s.slider.value, s.name);
        }
        GuiGraphics g = frames(1);
        assertTrue(texts(g).containsAll(List.of("播报员: 巴尔泽布", "音乐: 100", "语音: 100", "音效: 100", "副语音: 100")), texts(g).toString());

        clickOn(g, "bagscreen/closebutton.png");
        assertSame(lobby, mc.screen);
    }
}
