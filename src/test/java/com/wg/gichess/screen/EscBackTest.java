/*
 * Checks that key code 256, escape in GLFW, pressed on the settings, tutorial and map screens
 * returns to the very screen instance that opened each one. Each of these screens is opened by
 * clicking the opener's texture or label on a rendered frame.
 */
package com.wg.gichess.screen;

import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.wg.TestHost;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;
import com.wg.gichess.screen.battlelobbyscreen.LocalPvPPS;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EscBackTest {
    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // ESC 关掉设置、教学、地图时回到打开它的界面，而不是退出到世界
    @Test
    void escReturnsToTheScreenThatOpenedIt() {
        BattleLobbyScreen lobby = new BattleLobbyScreen(false);
        mc.setScreen(lobby);
        clickOn(frames(1), "lobbyscreen/settingbutton.png");
        assertInstanceOf(SettingS.class, mc.screen).keyPressed(256, 0, 0);
        assertSame(lobby, mc.screen);

        clickOn(frames(1), "tutorialscreen/tutorial.png");
        assertInstanceOf(TutorialScreen.class, mc.screen).keyPressed(256, 0, 0);
        assertSame(lobby, mc.screen);

        // The map is opened from a local PvP screen, not the lobby, so a return to the lobby would
        // fail assertSame.
        LocalPvPPS local = new LocalPvPPS(false);
        mc.setScreen(local);
        clickOn(frames(1), "地图");
        assertInstanceOf(MapScreen.class, mc.screen).keyPressed(256, 0, 0);
        assertSame(local, mc.screen);
    }
}
