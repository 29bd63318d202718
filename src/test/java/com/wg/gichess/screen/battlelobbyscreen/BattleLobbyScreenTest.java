/*
 * Follows the launch key through OpenScreen to the battle lobby, then clicks the lbutton texture
 * and checks that the lobby's mode becomes 2, with a different set of mode banners.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.screen.OpenScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BattleLobbyScreenTest {
    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // issue 2：原神启动键 → 加载界面 → 战斗大厅；点 LButton，过渡后换成另一页模式横幅
    @Test
    void launchKeyReachesLobbyAndLButtonSwapsModePage() {
        TestHost.pressLaunchKey();
        frames(1);
        assertInstanceOf(OpenScreen.class, mc.screen);

        // One frame only reaches OpenScreen; 25 frames cover its transition to the lobby.
        GuiGraphics g = frames(25);
        BattleLobbyScreen lobby = assertInstanceOf(BattleLobbyScreen.class, mc.screen);
        assertTrue(texts(g).containsAll(List.of("同屏对战", "联机对战", "自由演练")), texts(g).toString());

        clickOn(g, "battlelobbyscreen/lbutton.png");
        g = frames(25);
        assertEquals(2, lobby.mode);
        assertTrue(texts(g).containsAll(List.of("深境螺旋", "铁血鏖兵", "云枢洞天")), texts(g).toString());
        // The first page's banner must be gone, not merely the new ones drawn.
        assertFalse(texts(g).contains("同屏对战"));
    }
}
