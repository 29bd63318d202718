/*
 * Walks the map flow of local PvP: open the map from that screen, pick the only location, read its
 * description, then close twice and check that the board was rebuilt for that location. Map.mode
 * is the state being checked: 1 while the list is shown and 2 on a location's description. Each
 * close goes back one step.
 */
package com.wg.gichess.screen;

import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.mondstadt.WindriseCB;
import com.wg.gichess.material.map.Map;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;
import com.wg.gichess.screen.battlelobbyscreen.LocalPvPPS;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class MapScreenTest {
    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // issue 6：同屏对战的「地图」打开地图；选风起地进入介绍；关闭先回列表再回同屏对战，重建的是该地点的棋盘
    @Test
    void chooseWindriseThenCloseBackToLocalPvPWithItsBoard() {
        mc.setScreen(new BattleLobbyScreen(false));
        clickOn(frames(1), "同屏对战");
        LocalPvPPS local = assertInstanceOf(LocalPvPPS.class, mc.screen);
        // Kept to prove that the board is replaced, not reused, once the map closes.
        ChessBoard before = User.chessBoard;

        clickOn(frames(1), "地图");
        assertInstanceOf(MapScreen.class, mc.screen);
        // User.lastScreen holds the opener, and the second close returns to it.
        assertSame(local, User.lastScreen);
        User.positionType = null; //只有一个地点：先清掉，看点击确实选了它
        GuiGraphics g = frames(1);
        // Mode 1 is the location list.
        assertEquals(1, Map.mode);

        clickOn(g, "风起地");
        assertSame(PositionType.WINDRISE, User.positionType);
        assertEquals(2, Map.mode);
        g = frames(1);
        assertTrue(texts(g).contains("风起地 · 蒙德"), texts(g).toString());
        assertTrue(texts(g).contains("•大树周围5*5的范围被树荫覆盖"), texts(g).toString());

        // The first close goes from the description back to the list, mode 2 to 1; the second
        // leaves the map.
        clickOn(g, "bagscreen/closebutton.png");
        assertEquals(1, Map.mode);
        clickOn(frames(1), "bagscreen/closebutton.png");
        assertSame(local, mc.screen);
        assertInstanceOf(WindriseCB.class, User.chessBoard);
        assertNotSame(before, User.chessBoard);
        assertTrue(texts(frames(1)).stream().anyMatch(t -> t.startsWith("风起地 · ")));
    }
}
