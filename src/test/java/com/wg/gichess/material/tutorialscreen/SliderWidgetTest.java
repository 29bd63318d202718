/*
 * Drives the round-count slider of the local PvP screen with pointer events and checks that drags
 * past either end of the track clamp to its step range, 10 to 50, and that the result reaches
 * User. One rendered frame is needed first so that the screen's materials list holds the widget.
 */
package com.wg.gichess.material.tutorialscreen;

import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.material.battlelobbyscreen.LocalPvPPS.CelestialJudgmentRoundSW;
import com.wg.gichess.screen.battlelobbyscreen.LocalPvPPS;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SliderWidgetTest {
    @BeforeEach
    void setUp() {
        TestHost.start();
    }

    // 拖过滑轨两端时停在步进范围的两端（天理裁决回合 10~50，最小值不为 0）
    @Test
    void dragPastTrackEndsClampsToStepRange() {
        LocalPvPPS local = new LocalPvPPS(false);
        mc.setScreen(local);
        frames(1);
        SliderWidget round = local.materials.stream().filter(CelestialJudgmentRoundSW.class::isInstance)
                .map(SliderWidget.class::cast).findFirst().orElseThrow();
        int y = round.y + round.heightt / 2;

        TestHost.press(round.x + round.widthh / 2.0, y);
        // A press at the horizontal middle of a 10 to 50 track gives (10 + 50) / 2 = 30, and this
        // is already written to User before the release.
        assertEquals(30, User.celestialJudgmentRound);
        TestHost.drag(round.x - 100, y);
        assertEquals(10, round.slider.value);
        TestHost.drag(round.x + round.widthh + 100, y);
        TestHost.release(round.x + round.widthh + 100, y);
        assertEquals(50, User.celestialJudgmentRound);
        assertTrue(texts(frames(1)).contains("天理裁决回合: 50"));
    }
}
