/*
 * Plays the chess rules through the client harness. The full test walks the local PvP lobby and
 * picks eight roles by their names on the roster pages. It places them by clicking cells, then
 * checks regions, start-of-action passives, the role info view and one skill per region by
 * clicking. The other tests use the private start for one role per side, place roles with put and
 * set fields or post events directly. They then end turns and check health, energy, shield and
 * nightsoul. reset restores the team size, since the private start lowers it to one.
 */
package com.wg.gichess.chess.rolechess;

import static com.wg.TestHost.click;
import static com.wg.TestHost.clickOn;
import static com.wg.TestHost.consume;
import static com.wg.TestHost.endTurn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.put;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.natlan.HaborymBoss;
import com.wg.gichess.chess.rolechess.roleregion.Natlan;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.material.map.RegionType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.screen.battlelobbyscreen.LocalPvPPS;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Drawn;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class RegionRolesTest {
    @AfterEach
    void reset() {
        // Static state survives between tests, and start below sets this to 1.
        User.goWarRoleNum = 4;
    }

    // issue 8：同屏对战从名单放下五个地区的角色，再经棋盘各用一个技能：纳塔夜魂、丘丘人歇息与射击、蒙德战技、方碑元素释放
    @Test
    void rolesOfEachRegionGoToWarAndUseSkills() {
        TestHost.start();
        TestHost.pressLaunchKey();
        clickOn(frames(25), "同屏对战");
        GuiGraphics g = frames(1);
        Drawn start = g.drawn.stream().filter(d -> d.content().equals("开始")).findFirst().orElseThrow();
        click(start.x() + start.w() / 2.0, start.y() + start.h() / 2.0);
        frames(2);
        ChessBoard cb = User.chessBoard;
        // 红方：茜特菈莉(领袖) 射手丘丘人 胡桃 普通丘丘人；蓝方：冰元素方碑(领袖) 安柏 班尼特 香菱
        String[] names = {"茜特菈莉", "冰元素方碑", "射手丘丘人", "安柏", "胡桃", "班尼特", "普通丘丘人", "香菱"};
        // Paired by index with names, so each role goes to the cell at the same position.
        int[][] cells = {{5, 3}, {7, 3}, {5, 1}, {7, 1}, {2, 4}, {10, 8}, {2, 6}, {10, 6}};
        for (int i = 0; i < names.length; i++) {
            // Turns the roster page at most three times; if the name is still not drawn, clickOn
            // below fails.
            for (int page = 0; !texts(frames(1)).contains(names[i]) && page < 3; page++) {
                clickOn(frames(1), "下一页");
            }
            clickOn(frames(1), names[i]);
            cell(cb, cells[i][0], cells[i][1]);
            frames(40);
        }
        // After all eight placements the game has moved from placing roles to the action phase.
        assertEquals(GameModes.ACTION, User.gameMode);
        Set<RegionType> regions = EnumSet.noneOf(RegionType.class);
        cb.teams.values().forEach(team -> team.roles.forEach(role -> regions.add(role.regionType)));
        assertEquals(EnumSet.of(RegionType.NATLAN, RegionType.HILICHURLS, RegionType.LIYUE, RegionType.MONDSTADT,
                RegionType.MONUMENTS), regions);
        Natlan citlali = (Natlan) role(cb, 5, 3);
        RoleChess shooter = role(cb, 5, 1), monument = role(cb, 7, 3), amber = role(cb, 7, 1);
        // 领袖·奥秘传唱与天赋·歇息：行动阶段开始后精通+5，丘丘人每轮获得1点角色体力
        assertEquals(5, citlali.EM);
        assertEquals(1, shooter.getSTA());
        // 璃月角色无技能，也能查看介绍
        cell(cb, 2, 4);
        clickOn(frames(1), "[介绍]");
        assertTrue(texts(frames(1)).stream().anyMatch(s -> s.contains("胡桃 雪霁梅香")));
        click(320, 300);

        // 纳塔：宿灵捕影重击方碑两次，夜魂值+40，伊兹帕帕状态在身
        useSkill(cb, 5, 3, "宿灵捕影", 7, 3);
        assertEquals(40, citlali.currentNightsoul);
        assertEquals(List.of("伊兹帕帕"), citlali.roleStateSList.stream().map(s -> s.displayName).toList());
        // The health bar text shows the monument at 18 of 20 after the two hits.
        assertTrue(texts(frames(1)).contains("★冰元素方碑 18/20 能0/0"));
        // 丘丘人：射击同一行首个敌人，用自己的体力
        useSkill(cb, 5, 1, "丘丘射击", 7, 1);
        assertEquals(0, shooter.getSTA());
        assertEquals(18, amber.currentHealth);

        // Ends the red turn so the blue roles can act.
        clickOn(frames(1), "【结束回合】");
        frames(60);
        // 蒙德：安柏神射手射向射手丘丘人；方碑：元素释放攻击7*7内所有敌人（冰融火，射手丘丘人倒下）
        useSkill(cb, 7, 1, "神射手", 5, 1);
        assertEquals(5, shooter.currentHealth);
        useSkill(cb, 7, 3, "元素释放", 5, 3);
        assertEquals(16, citlali.currentHealth);
        assertEquals(0, shooter.currentHealth);
        assertTrue(texts(frames(1)).contains("射手丘丘人 倒下 能0/3"));
    }

    // 可莉1命：生命值低于一半时，敌回结束嘟嘟可攻击3*3内的敌人；己方回合结束不触发
    @Test
    void dodocoStrikesAnAdjacentEnemyAtTheEndOfEnemyTurn() {
        start();
        RoleChess klee = put("klee", 1, 5, 3), noelle = put("noelle", 0, 7, 3);
        // Moves Noelle to (6, 3), next to Klee at (5, 3), inside her 3*3 range.
        EventManager.postToCB(new MoveE.R(new Context(null, noelle, noelle), new Coord(6, 3)));
        // Health is set directly to meet the low-health condition.
        klee.currentHealth = 9;
        // The first end of turn must leave Noelle at full health; only the second one may let
        // Dodoco strike.
        endTurn();
        assertEquals(noelle.maxHealth, noelle.currentHealth);
        endTurn();
        assertTrue(noelle.currentHealth < noelle.maxHealth);
    }

    // 玛薇卡BOSS 燔天之时：倍率 = 0% + 夜魂值 + 倍率加成（加成只算一次）
    @Test
    void hourOfCremationAddsTheMultiplierBonusOnce() {
        start();
        Natlan boss = (Natlan) put("haborym_boss", 0, 5, 3);
        RoleChess noelle = put("noelle", 0, 7, 3);
        // Worked case: 0% base + 100 nightsoul + 100 bonus gives a 200% multiplier, so with attack
        // 10 and defense 3 the expected loss is 10*200/100 - 3 = 17.
        boss.attackMultiplierBonus = 100;
        consume(boss, ConsumeE.Type.NIGHTSOUL, 100);
        // Fires the skill directly with Noelle's coordinate as its only target instead of going
        // through the UI.
        boss.skills.stream().filter(s -> s instanceof HaborymBoss.HourOfCremationSkill).findFirst().orElseThrow()
                .sendEvent(List.of(noelle.coord.clone()));
        frames(120);
        assertEquals(noelle.maxHealth - (boss.getAttack() * 200 / 100 - noelle.getDefense()), noelle.currentHealth);
    }

    // 希诺宁的元素能量上限为3，攒得起爆发的消耗
    @Test
    void xilonenStoresThreeEnergy() {
        start();
        RoleChess xilonen = put("xilonen", 0, 5, 3);
        put("noelle", 0, 7, 3);
        consume(xilonen, ConsumeE.Type.ENERGY, 3);
        assertEquals(3, xilonen.currentEnergy);
    }

    // 伊兹帕帕：夜魂值不足50时敌回结束只给护盾，不卷起霜陨风暴；达到50才攻击7*7内敌人
    @Test
    void citlaliFrostStormNeedsFiftyNightsoul() {
        start();
        Natlan citlali = (Natlan) put("citlali", 0, 5, 3);
        RoleChess noelle = put("noelle", 0, 7, 3);
        citlali.EM = 40;
        // Forty nightsoul is below the 50 the storm needs.
        consume(citlali, ConsumeE.Type.NIGHTSOUL, 40);
        endTurn();
        // Two ends of turn cover both sides, so the enemy-turn-end effect has had its chance.
        endTurn();
        assertEquals(1, citlali.shield);
        assertEquals(noelle.maxHealth, noelle.currentHealth);
        // Twenty more reaches the 50 threshold, so the next round must hurt Noelle.
        consume(citlali, ConsumeE.Type.NIGHTSOUL, 20);
        endTurn();
        endTurn();
        assertTrue(noelle.currentHealth < noelle.maxHealth);
    }

    // 同屏对战，双方各出战一名角色
    private void start() {
        TestHost.start();
        User.goWarRoleNum = 1;
        // Opening the local PvP screen sets User.chessBoard, which the next line uses and the
        // board helpers need.
        TestHost.mc.setScreen(new LocalPvPPS(true));
        User.chessBoard.localStart();
    }

    private static void useSkill(ChessBoard cb, int x, int y, String skill, int tx, int ty) {
        cell(cb, x, y);
        clickOn(frames(1), skill);
        frames(1);
        cell(cb, tx, ty);
        // 120 frames give the skill's events and animations time to finish before the test checks
        // results.
        frames(120);
    }

    private static RoleChess role(ChessBoard cb, int x, int y) {
        // Cells are indexed [x][y].
        return cb.cells[x][y].roleChess;
    }

    private static void cell(ChessBoard cb, int x, int y) {
        // Clicks the centre of cell (x, y): with cb.x 100 and cellSize 20, x 5 gives 100 + 5.5 *
        // 20 = 210.
        click(cb.x + (x + 0.5) * cb.cellSize, cb.y + (y + 0.5) * cb.cellSize);
    }
}
