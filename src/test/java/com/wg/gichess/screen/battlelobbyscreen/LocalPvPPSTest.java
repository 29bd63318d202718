/*
 * Plays a short local match through clicks alone. It starts the match and places eight pieces by
 * name, one per cell, alternating sides, and raises one piece's constellation along the way. Then
 * the first red piece uses a skill on a blue piece and red ends the turn. Board cells are clicked
 * at their centres through cell(). Side stamina, piece health and drawn status texts are checked
 * at each stage.
 */
package com.wg.gichess.screen.battlelobbyscreen;

import static com.wg.TestHost.click;
import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import org.junit.jupiter.api.Test;

class LocalPvPPSTest {
    // issue 3：同屏对战经界面与棋盘打一小局：双方轮流从名单放下4个角色（命座按钮），凯亚霜袭可莉，结束回合交给蓝方
    @Test
    void shortMatchThroughTheBoard() {
        TestHost.start();
        TestHost.pressLaunchKey();
        clickOn(frames(25), "同屏对战");
        GuiGraphics g = frames(1);
        // Finds the drawn bounds of the start label and clicks their centre.
        Drawn start = g.drawn.stream().filter(d -> d.content().equals("开始")).findFirst().orElseThrow();
        click(start.x() + start.w() / 2.0, start.y() + start.h() / 2.0);
        ChessBoard cb = User.chessBoard;
        assertEquals(GameModes.GOWAR, User.gameMode);
        String[] names = {"凯亚", "可莉", "安柏", "琴", "丽莎", "芭芭拉", "诺艾尔", "风元素方碑"};
        int[][] cells = {{5, 3}, {7, 3}, {3, 4}, {8, 4}, {4, 5}, {8, 3}, {5, 5}, {9, 5}};
        for (int i = 0; i < names.length; i++) {
            // Turns the page at most three times until the name is drawn.
            for (int page = 0; !texts(frames(1)).contains(names[i]) && page < 3; page++) {
                clickOn(frames(1), "下一页");
            }
            if (i == 3) {
                clickOn(frames(1), "constellation_button");//琴在名单本页第一行，点其命座按钮：命0 -> 命1
            }
            clickOn(frames(1), names[i]);
            cell(cb, cells[i][0], cells[i][1]);
            frames(40);
        }
        // 放置：红方先放，座位序号即id，0号为领袖；全部放下后进入行动阶段，红方先手并得1点体力
        assertEquals(GameModes.ACTION, User.gameMode);
        RoleChess kaeya = cb.cells[5][3].roleChess, klee = cb.cells[7][3].roleChess;
        assertEquals(List.of("red_0", "blue_0", "red_1"), List.of(kaeya.id, klee.id, cb.cells[3][4].roleChess.id));
        // Cell (8,4) holds the fourth piece, raised from 0 to 1 by the button click.
        assertEquals(1, cb.cells[8][4].roleChess.constellation);
        assertEquals(TeamType.RED, cb.currentTurnTeamType);
        assertEquals(1, cb.getTeam(TeamType.RED).getSTA());

        // 霜袭：点技能出现提示格，点可莉所在格
        cell(cb, 5, 3);
        clickOn(frames(1), "霜袭");
        frames(1);
        cell(cb, 7, 3);
        frames(120);
        // 20 - 4 = 16, and the skill spends red's single stamina point.
        assertEquals(16, klee.currentHealth);
        assertTrue(texts(frames(1)).contains("★可莉 16/20 能0/5"));
        assertEquals(0, cb.getTeam(TeamType.RED).getSTA());

        clickOn(frames(1), "【结束回合】");
        // 80 frames let the turn handover finish before the new side is read.
        frames(80);
        assertEquals(TeamType.BLUE, cb.currentTurnTeamType);
        assertEquals(TeamType.BLUE, User.teamType);
        assertEquals(1, cb.getTeam(TeamType.BLUE).getSTA());
        assertTrue(texts(frames(1)).contains("蓝方 · 行动中"));
    }

    /**
     * Maps cell (x,y) to its centre pixel: for example, (5,3) is at cb.x + 5.5 × cellSize, cb.y +
     * 3.5 × cellSize.
     */
    private static void cell(ChessBoard cb, int x, int y) {
        click(cb.x + (x + 0.5) * cb.cellSize, cb.y + (y + 0.5) * cb.cellSize);
    }
}
