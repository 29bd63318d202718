/*
 * Opens the tutorial screen from the lobby and checks that its entries are drawn in NAMES order,
 * with the preface text shown by default. It then clicks the third entry and checks that the
 * content switches to that entry.
 */
package com.wg.gichess.screen;

import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.screen.battlelobbyscreen.BattleLobbyScreen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TutorialScreenTest {
    private static final List<String> NAMES = List.of("前言", "视频教学", "新手必修1", "新手必修2");

    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // issue 5：大厅的教学按钮打开教学界面；条目按 @Order 排列；点条目选中它并显示其内容
    @Test
    void tutorialEntriesInOrderAndClickShowsText() {
        mc.setScreen(new BattleLobbyScreen(false));
        clickOn(frames(1), "tutorialscreen/tutorial.png");
        TutorialScreen tutorial = assertInstanceOf(TutorialScreen.class, mc.screen);

        GuiGraphics g = frames(1);
        // Filtering the drawn texts to NAMES keeps draw order, so the equality checks order as
        // well as presence.
        assertEquals(NAMES, texts(g).stream().filter(NAMES::contains).toList());
        assertTrue(texts(g).contains("•原神棋当前版本：0.2.d"), texts(g).toString());

        clickOn(g, "新手必修1");
        // Index 2 in MEntrys is the third name, as in NAMES.
        assertSame(tutorial.tutorialMList.MEntrys.get(2), tutorial.tutorialMList.selected);
        g = frames(1);
        assertTrue(texts(g).contains("  新手必修1"), texts(g).toString());
        assertTrue(texts(g).stream().anyMatch(t -> t.startsWith("•推荐各位新旅行者游玩最简单的玩法")));
        // The preface line must be gone, so the content is replaced, not appended.
        assertFalse(texts(g).contains("•原神棋当前版本：0.2.d"));
    }
}
