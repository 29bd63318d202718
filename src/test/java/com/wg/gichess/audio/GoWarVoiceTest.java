/*
 * Tests the voice path of the audio system. One test starts from the launch key, goes through the
 * local PvP lobby and places Amber by clicking. It then checks that the voice source is playing a
 * buffer whose size equals the decoded PCM of her go-war file. The other test checks that
 * playVoice returns -1, instead of falling back again and again, when both the requested file and
 * the default announcer file are absent. AudioManager is cleaned up once after all tests.
 */
package com.wg.gichess.audio;

import static com.wg.TestHost.click;
import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.mc;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.mondstadt.Amber;
import com.wg.gichess.chessboard.ChessBoard;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.openal.AL10;

class GoWarVoiceTest {
    @AfterAll
    static void tearDown() {
        AudioManager.cleanup();
    }

    // issue 7：原神启动初始化音频；同屏对战放下安柏，她的出战语音（测试资源里的 0.12 s 音调）在语音音源上播放
    @Test
    void goWarVoiceReachesVoiceSource() throws Exception {
        TestHost.start();
        TestHost.pressLaunchKey();
        // One frame after the key press lets the launch handling run before initialization is
        // checked.
        frames(1);
        assertTrue(AudioManager.isInitialized());
        clickOn(frames(25), "同屏对战");
        GuiGraphics g = frames(1);
        // Matched by exact text, unlike clickOn, which accepts any content that contains the
        // search text.
        Drawn start = g.drawn.stream().filter(d -> d.content().equals("开始")).findFirst().orElseThrow();
        click(start.x() + start.w() / 2.0, start.y() + start.h() / 2.0);
        clickOn(frames(2), "安柏");
        ChessBoard cb = User.chessBoard;
        // Clicks the centre of board cell (0, 0).
        click(cb.x + cb.cellSize / 2.0, cb.y + cb.cellSize / 2.0);
        frames(1);

        int source = AudioManager.getVoiceSource();
        assertEquals(AL10.AL_PLAYING, AL10.alGetSourcei(source, AL10.AL_SOURCE_STATE), "screen " + mc.screen);
        //绑定的是读入的音调（占位文件只有 0.1 s）
        int buffer = AL10.alGetSourcei(source, AL10.AL_BUFFER);
        int toneBytes = WavLoader.loadWavToPCM(Amber.Audios.GO_WAR_0.path).remaining();
        // The bound buffer's byte size must equal the PCM bytes read from the same file, which
        // ties the playing sound to that file.
        assertEquals(toneBytes, AL10.alGetBufferi(buffer, AL10.AL_SIZE));
        assertTrue(Amber.Audios.GO_WAR_0.path.endsWith("/voice/amber/go_war_0.wav"));
    }

    // 音频读不出、默认音效也缺失时，不再无限回退到默认音效（爆栈），语音只是放不出
    @Test
    void missingAudioWithMissingDefaultFails() throws Exception {
        // Initializes audio directly, so this test does not depend on the launch key.
        AudioManager.init(4);
        // Path.of on the resource URI needs the resources to be plain files that can be moved.
        Path dflt = Path.of(AudioManager.class.getResource("/assets/wg/gichess/audio/voice/announcer/paimon/blue_turn.wav").toURI());
        Path aside = dflt.resolveSibling("blue_turn.wav.aside");
        // Moves the default file out of the way; the finally block moves it back even when the
        // assertion fails.
        Files.move(dflt, aside);
        try {
            assertEquals(-1, AudioManager.playVoice("/assets/wg/gichess/audio/voice/missing.wav", 1f));
        } finally {
            Files.move(aside, dflt);
        }
    }
}
