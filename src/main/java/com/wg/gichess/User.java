/*
 * Keeps the client's game state in static fields that the board and screens read and write
 * directly: the current board and game mode, the side this client controls, match settings,
 * volumes and UI flags. The private constructor prevents instances, so all access goes through the
 * class itself.
 */
package com.wg.gichess;

import com.wg.gichess.audio.Announcer;
import com.wg.gichess.chessboard.CBFormType;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.ShineCBType;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.AnimationManager;
import com.wg.gichess.material.animation.system.NoticeBoxA;
import com.wg.gichess.material.map.PositionType;
import com.wg.gichess.screen.battlelobbyscreen.OnlinePS;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

/**
 * 客户端状态（只有静态成员）
 */
public final class User {
    // 对局
    public static ChessBoard chessBoard;
    public static GameModes gameMode = GameModes.IDLE;
    /**
     * ChessBoard.localStart sets this to RED, onlineStart below picks it from the invite role, and
     * ChessBoard compares it with the acting side to decide whether an online client may give
     * input.
     */
    public static TeamType teamType = TeamType.RED;//本机操作的一方（同屏对战时跟随行动方）
    public static String enemyPlayerName;//联机对手名
    // 对局设置
    public static PositionType positionType = PositionType.WINDRISE;
    public static int goWarRoleNum = 4;//每方出战角色数
    public static int constellationLockNum = 3;//出战时命座上限
    public static int celestialJudgmentRound = 20;//天理裁决回合
    // 设置
    public static Announcer announcer = Announcer.BEELZEBUL;
    public static CBFormType cbFormType = CBFormType.GI;
    public static ShineCBType shineCBType = ShineCBType.ONROWORCOLUMN;
    public static float bgmVolume = 100;
    public static float voiceVolume = 100;
    public static float soundVolume = 100;
    public static float subVoiceVolume = 100;
    // 界面
    public static String displayName;//本机玩家名
    public static Screen lastScreen;//地图界面返回的界面
    public static Material mouseCursor = new Material("textures/mousecursor.png");
    public static boolean lockClick = false;//等待邀请回复时锁住鼠标

    private User() {
    }

    /**
     * The mouse is usable only when none of three locks is set: this flag, the system animation
     * manager and, when a board exists, the board's own animation manager; a null board skips that
     * last check.
     */
    public static boolean canUseMouse() {
        return !lockClick && !AnimationManager.SYSTEM.isLockClick()
                && (chessBoard == null || !chessBoard.animationManager.isLockClick());
    }

    public static void sendPromptBoxA(String text) {
        new NoticeBoxA(text).addToAnimationManager();
    }

    /**
     * 开始联机对局：邀请方为红方（先手），被邀请方为蓝方；棋盘随后才到，这里不碰棋盘
     */
    public static void onlineStart(boolean isInviter, String enemyName) {
        enemyPlayerName = enemyName;
        // The inviter gets RED, which ChessBoard.start makes the first acting side, so the inviter
        // moves first.
        teamType = isInviter ? TeamType.RED : TeamType.BLUE;
        gameMode = GameModes.GOWAR;
        //来到联机对战界面（对局已开始，不会重建棋盘）
        Minecraft.getInstance().setScreen(new OnlinePS(false));
    }
}
