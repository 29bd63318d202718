/*
 * Drives the client in tests: start loads the mod once per JVM, gives the client a fresh local
 * player and resets User and the other static game state. frames stands in for the game loop by
 * posting the client tick events, ticking and rendering the current screen into a new GuiGraphics
 * whose drawn list records that frame. The mouse helpers forward input to mc.screen, and clickOn
 * and texts search the recorded drawn list. put, endTurn and consume act on User.chessBoard and
 * then run frames so queued events and animations can finish. start must come first, and the board
 * helpers need a board to exist.
 */
package com.wg;

import com.mojang.authlib.GameProfile;
import com.wg.gichess.User;
import com.wg.gichess.audio.Announcer;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleFactoryV1;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.animation.AnimationManager;
import com.wg.gichess.material.map.Map;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;

import java.util.List;
import java.util.UUID;

import host.PayloadLink;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.neoforged.bus.EventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * 测试用宿主：同 host.HostExample 加载模组、以 Steve 进入单人世界，再跑帧、按键、点鼠标、查本帧画了什么
 */
public final class TestHost {
    public static final Minecraft mc = Minecraft.getInstance();
    /**
     * Stays null until the first start, so it doubles as the marker that the mod has already been
     * loaded in this JVM.
     */
    private static KeyMapping launchKey;

    private TestHost() {
    }

    /**
     * 加载模组（每个 JVM 一次），进入世界，关掉界面并把静态状态恢复成初始值
     */
    public static void start() {
        // Only the first call builds the mod on its own event bus; later calls just reset the
        // state below.
        if (launchKey == null) {
            EventBus modBus = new EventBus();
            new Wg(modBus);
            // Posting the registration event collects the mod's key mappings; start fails here if
            // none has this name.
            launchKey = modBus.post(new RegisterKeyMappingsEvent()).keyMappings.stream()
                    .filter(k -> k.getName().equals("原神启动")).findFirst().orElseThrow();
        }
        // Each start makes a new player with a random UUID, so tests do not share a player.
        mc.player = new LocalPlayer(new GameProfile(UUID.randomUUID(), "Steve"), new ClientPacketListener(PayloadLink.DROP));
        mc.setScreen(null);
        AnimationManager.SYSTEM.clear();
        User.chessBoard = null;
        User.gameMode = GameModes.IDLE;
        User.teamType = TeamType.RED;
        User.enemyPlayerName = null;
        User.positionType = PositionType.WINDRISE;
        User.lastScreen = null;
        User.lockClick = false;
        User.announcer = Announcer.BEELZEBUL;
        User.celestialJudgmentRound = 20;
        User.bgmVolume = User.voiceVolume = User.soundVolume = User.subVoiceVolume = 100;
        Map.mode = 1;
    }

    /** 在没有界面时按下“原神启动”键（同原版 KeyboardHandler） */
    public static void pressLaunchKey() {
        // Relies on launchKey being set by start.
        KeyMapping.click(launchKey.getKeyCode());
    }

    /** 跑 n 帧（同宿主：一刻的事件，再画当前界面），返回最后一帧 */
    public static GuiGraphics frames(int n) {
        // With n of zero or less the loop never runs and null is returned.
        GuiGraphics g = null;
        for (int i = 0; i < n; i++) {
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
            if (mc.screen != null) mc.screen.tick();
            NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            // A new GuiGraphics per frame keeps only this frame's drawing in drawn; the screen is
            // rendered with the mouse at (320, 180).
            g = new GuiGraphics(mc);
            if (mc.screen != null) mc.screen.render(g, 320, 180, 1.0f);
        }
        return g;
    }

    /** 出战阶段：行动方选 key 的角色（命座 constellation），放到 (x, y) */
    public static RoleChess put(String key, int constellation, int x, int y) {
        // The role is built at (0, 0); its board position comes from putGoWarRole, and its team is
        // the side whose turn it currently is.
        RoleChess role = RoleFactoryV1.create(key, new Coord(0, 0), 1, constellation, 0);
        role.setTeamType(User.chessBoard.currentTurnTeamType);
        User.chessBoard.selectGoWarRole(role);
        User.chessBoard.putGoWarRole(new Coord(x, y));
        frames(40);
        return role;
    }

    /** 行动方结束回合 */
    public static void endTurn() {
        User.chessBoard.turnOver();
        frames(80);
    }

    /** 经 ConsumeE 改角色的数值 */
    public static void consume(RoleChess role, ConsumeE.Type type, int value) {
        // The role is given as both of the two Context roles, with null as the first argument.
        EventManager.postToCB(new ConsumeE.R(new Context(null, role, role), type, value));
        frames(30);
    }

    public static void press(double x, double y) {
        mc.screen.mouseClicked(x, y, 0);
    }

    public static void drag(double x, double y) {
        mc.screen.mouseMoved(x, y);
        mc.screen.mouseDragged(x, y, 0, 0, 0);
    }

    public static void release(double x, double y) {
        mc.screen.mouseReleased(x, y, 0);
    }

    /** 点击（松开发给点击后的界面，同宿主） */
    public static void click(double x, double y) {
        press(x, y);
        // The press can close or replace the screen, so the release goes to whatever screen is
        // current and is skipped when there is none.
        if (mc.screen != null) release(x, y);
    }

    /** 点本帧中第一个内容含 content 的文字或贴图的中心 */
    public static void clickOn(GuiGraphics g, String content) {
        // The first match in drawing order wins; a miss fails with every text drawn in that frame
        // listed.
        Drawn d = g.drawn.stream().filter(e -> strip(e.content()).contains(content)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + content + " in " + texts(g)));
        // Clicks the centre of the drawn element, e.g. x 100 with width 50 gives 125.
        click(d.x() + d.w() / 2.0, d.y() + d.h() / 2.0);
    }

    /** 本帧画的文字（去掉 § 格式码），按绘制顺序 */
    public static List<String> texts(GuiGraphics g) {
        return g.drawn.stream().filter(d -> d.kind() == GuiGraphics.Kind.TEXT).map(d -> strip(d.content())).toList();
    }

    private static String strip(String s) {
        // Removes each § with the character after it, so "§aStart" becomes "Start".
        return s.replaceAll("§.", "");
    }
}
