/*
 * Exercises battle rules on a small local match. Every test starts from the same board with two
 * pieces per side, placed with TestHost.put. Each test acts by posting request events to the
 * board's event bus and runs enough frames for them to settle before it reads piece, team or User
 * state. The helpers build damage requests and subscriber groups that record the order of calls.
 * User's static settings changed by a test are restored afterwards because they would otherwise
 * carry into the next test.
 */
package com.wg.gichess.pubflow;

import static com.wg.TestHost.consume;
import static com.wg.TestHost.endTurn;
import static com.wg.TestHost.frames;
import static com.wg.TestHost.put;
import static com.wg.TestHost.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.wg.TestHost;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.EleReaction;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.pubflow.event.chessboard.AddRoleStateE;
import com.wg.gichess.pubflow.event.chessboard.ConsumeE;
import com.wg.gichess.pubflow.event.chessboard.DamageE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.sub.role.FrostS;
import com.wg.gichess.pubflow.sub.role.RoleStateS;
import com.wg.gichess.screen.battlelobbyscreen.LocalPvPPS;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * 对局规则：订阅分发与事件顺序、伤害结算、数值消耗上下限、回合交接与状态到期、胜负
 * 每局：红方 凯亚(领袖) 安柏，蓝方 诺艾尔(领袖) 丽莎
 */
class BattleRulesTest {
    ChessBoard cb;
    RoleChess kaeya, amber, noelle, lisa;

    /**
     * Carries no data; it is posted only to observe the order in which subscriber groups are
     * called.
     */
    static class PingE extends Event {
    }

    /**
     * The puts alternate sides, red first, matching the placement order. After the fourth put the
     * mode must already be ACTION, so placing the last piece ends placement.
     */
    @BeforeEach
    void match() {
        TestHost.start();
        // Two per side, so the four puts below complete placement.
        User.goWarRoleNum = 2;
        TestHost.mc.setScreen(new LocalPvPPS(true));
        cb = User.chessBoard;
        cb.localStart();
        kaeya = put("kaeya", 0, 5, 3);
        noelle = put("noelle", 0, 7, 3);
        amber = put("amber", 0, 5, 5);
        lisa = put("lisa", 0, 8, 3);
        assertEquals(GameModes.ACTION, User.gameMode);
    }

    @AfterEach
    void reset() {
        User.goWarRoleNum = 4;
        User.celestialJudgmentRound = 20;
    }

    // 事件先交给行动方角色（按座位），再另一方、棋盘；同一对象内缓冲订阅先于普通订阅；每个订阅组只处理一次
    @Test
    void subsDispatchFollowsTheSideToAct() {
        List<String> seen = new ArrayList<>();
        cb.eventBus.register(recorder(cb, "board", seen));
        cb.eventBus.register(recorder(noelle, "noelle", seen));
        cb.eventBus.register(recorder(lisa, "lisa", seen));
        cb.eventBus.register(recorder(kaeya, "kaeya", seen));
        // The buff group shares kaeya as owner, which is what places it right before kaeya's plain
        // group.
        Subs buff = recorder(kaeya, "kaeya-buff", seen);
        buff.setType(Subs.Type.ROLE_BUFF);
        cb.eventBus.register(buff);
        EventManager.postToCB(new PingE());
        // One frame lets the bus deliver the posted event.
        frames(1);
        assertEquals(List.of("kaeya-buff", "kaeya", "noelle", "lisa", "board"), seen);

        endTurn();
        seen.clear();
        EventManager.postToCB(new PingE());
        frames(1);
        // With blue acting, blue's roles come first and red's after, the board is still last, and
        // the buff group still leads kaeya's plain group.
        assertEquals(List.of("noelle", "lisa", "kaeya-buff", "kaeya", "board"), seen);
    }

    // 冰打湿润的敌人：冻结（不能行动，选技能被拒），扣血；打队友无友伤标签时不掉血，有标签才掉
    @Test
    void damageFreezesAWetEnemyAndSparesAllies() {
        lisa.elements.add(new Element(Element.Type.HYDRO, 1));
        // Lisa falls from 20 to 16. Both the hydro aura and the cryo are used up, so no element
        // remains.
        hit(kaeya, lisa);
        assertEquals(16, lisa.currentHealth);
        assertTrue(lisa.elements.isEmpty());
        // At least one state refuses action, and the first state in the list is the frost.
        assertFalse(lisa.roleStateSList.stream().allMatch(RoleStateS::canAction));
        assertTrue(lisa.roleStateSList.getFirst() instanceof FrostS);

        hit(kaeya, amber);
        // Without FRIENDLY_FIRE the ally keeps full health.
        assertEquals(20, amber.currentHealth);
        assertEquals(Element.Type.CRYO, amber.elements.getFirst().type);//友军仍被附着
        hit(kaeya, amber, DamageE.Tag.FRIENDLY_FIRE);
        // With the tag, the same hit costs 4, as it did against lisa.
        assertEquals(16, amber.currentHealth);
    }

    // 元素能量不超过上限、不低于0；体力先扣技能、再角色、最后队伍，增加时（角色无体力则给队伍）至多10点
    @Test
    void consumeKeepsValuesInLimits() {
        // +5 overshoots and is clipped to maxEnergy; -9 then stops at 0.
        consume(kaeya, ConsumeE.Type.ENERGY, 5);
        assertEquals(kaeya.maxEnergy, kaeya.currentEnergy);
        consume(kaeya, ConsumeE.Type.ENERGY, -9);
        assertEquals(0, kaeya.currentEnergy);

        kaeya.setSTA(1);
        // The first -1 comes out of kaeya's 1 and leaves the team's 1. The second -1 drains the
        // team. Then +15 on a role with 0 goes to the team and stops at 10.
        consume(kaeya, ConsumeE.Type.STA, -1);
        assertEquals(0, kaeya.getSTA());
        assertEquals(1, cb.getTeam(TeamType.RED).getSTA());
        consume(kaeya, ConsumeE.Type.STA, -1);
        assertEquals(0, cb.getTeam(TeamType.RED).getSTA());
        consume(kaeya, ConsumeE.Type.STA, 15);
        assertEquals(10, cb.getTeam(TeamType.RED).getSTA());
    }

    // 技能体力不足消耗量时，剩余部分依次从角色、队伍扣除
    @Test
    void consumeTakesTheRestFromRoleAndTeam() {
        kaeya.skills.get(1).setSTA(1);
        kaeya.setSTA(1);
        // A cost of 3 against 1 on the skill, 1 on the role and 1 on the team: each pays 1, in
        // that order, and all end at 0.
        EventManager.postToCB(new ConsumeE.R(new Context(kaeya.skills.get(1), kaeya, kaeya), ConsumeE.Type.STA, -3));
        frames(30);
        assertEquals(0, kaeya.skills.get(1).getSTA());
        assertEquals(0, kaeya.getSTA());
        assertEquals(0, cb.getTeam(TeamType.RED).getSTA());
    }

    // 火打附着草元素的敌人：燃烧消耗双方元素，结算结束而不卡死
    @Test
    void burningConsumesBothElements() {
        lisa.elements.add(new Element(Element.Type.DENDRO, 1));
        // The timeout turns a resolution that never ends into a failure instead of a hung run.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> hit(amber, lisa));
        assertTrue(lisa.elements.isEmpty());
        assertTrue(lisa.currentHealth < 20);
    }

    // 源光、永黯与普通元素相遇：锚定、湮灭（不分先后），伤害结算消耗双方元素
    @Test
    void primaluxAndEternalAbyssReactWithAnyElement() {
        // The argument order differs in the two lookups, showing that the special element may be
        // on either side.
        assertEquals(EleReaction.Type.SHELTER, EleReaction.Type.getReaction(Element.Type.PRIMALUX, Element.Type.PYRO));
        assertEquals(EleReaction.Type.SWALLOW, EleReaction.Type.getReaction(Element.Type.HYDRO, Element.Type.ETERNALABYSS));
        lisa.elements.add(new Element(Element.Type.PYRO, 1));
        // The element overload makes the hit PRIMALUX whatever kaeya's own element is.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> hit(kaeya, lisa, Element.Type.PRIMALUX));
        assertTrue(lisa.elements.isEmpty());
    }

    // 风打附着岩元素的敌人：风蚀无视护盾，护盾不变、直接扣血
    @Test
    void weatheringIgnoresTheShield() {
        lisa.elements.add(new Element(Element.Type.GEO, 1));
        lisa.shield = 10;
        hit(kaeya, lisa, Element.Type.ANEMO);
        assertEquals(10, lisa.shield);
        assertTrue(lisa.currentHealth < 20);
    }

    // 移动到已有棋子的格：棋盘不变，也不发布移动完成事件
    @Test
    void moveOntoAnOccupiedCellDoesNothing() {
        List<MoveE.D> done = new ArrayList<>();
        Subs subs = new Subs(cb);
        subs.add(new Subscriber<MoveE.D>() {
            @Override
            public void handleEvent(MoveE.D event) {
                done.add(event);
            }
        });
        cb.eventBus.register(subs);
        // The request targets noelle's cell; a clone is passed rather than her live coord.
        EventManager.postToCB(new MoveE.R(new Context(kaeya.skills.getFirst(), kaeya, kaeya), noelle.coord.clone()));
        // 60 frames is as long as hit() allows a damage request to settle.
        frames(60);
        assertEquals(new Coord(5, 3), kaeya.coord);
        assertEquals(noelle, cb.getCell(noelle.coord).roleChess);
        assertTrue(done.isEmpty());
    }

    // 回合结束请求在交换行动方之前处理、直接事件在之后；体力与使用次数随回合清空；红方冻结蓝方角色持续两个红方回合开始
    @Test
    void turnOverSwitchesSidesAndStatesExpire() {
        List<TeamType> sides = new ArrayList<>();
        Subs timing = new Subs(kaeya);//角色的订阅先于棋盘的 TurnOverS
        timing.add(new Subscriber<TurnOverE.R>() {
            @Override
            public void handleEvent(TurnOverE.R event) {
                // The request is handled before the sides swap, so this records RED.
                sides.add(cb.currentTurnTeamType);
            }
        });
        timing.add(new Subscriber<TurnOverE.D>() {
            @Override
            public void handleEvent(TurnOverE.D event) {
                // The direct event is handled after the swap, so this records BLUE.
                sides.add(cb.currentTurnTeamType);
            }
        });
        cb.eventBus.register(timing);
        Context context = new Context(kaeya.skills.get(1), kaeya, noelle);
        EventManager.postToCB(new AddRoleStateE.R(new FrostS(context, 2), true, context));
        // Marks skill 1 as used once, so the reset to 0 at turn end can be seen.
        kaeya.skills.get(1).currentUsesPerTurn = 1;
        frames(30);

        endTurn();
        assertEquals(List.of(TeamType.RED, TeamType.BLUE), sides);
        // Red's stamina is cleared at its turn end; blue gets 1 when its turn starts.
        assertEquals(0, cb.getTeam(TeamType.RED).getSTA());
        assertEquals(1, cb.getTeam(TeamType.BLUE).getSTA());
        assertEquals(0, kaeya.skills.get(1).currentUsesPerTurn);
        assertEquals(1, cb.round);
        // The frost counts down at red's turn starts: still 2 after the first handover, 1 when
        // round 2 begins for red, and gone after two more ends.
        assertEquals(2, noelle.roleStateSList.getFirst().time);
        endTurn();
        assertEquals(2, cb.round);
        assertEquals(1, noelle.roleStateSList.getFirst().time);
        endTurn();
        endTurn();
        assertTrue(noelle.roleStateSList.isEmpty());
    }

    // 领袖倒下的一方落败
    @Test
    void leaderFallEndsTheMatch() {
        // Low enough that one hit from amber fells blue's leader.
        noelle.currentHealth = 2;
        hit(amber, noelle);
        assertEquals(GameModes.IDLE, User.gameMode);
        assertTrue(texts(frames(1)).contains("风起地 · 对局结束：红方胜利"));
    }

    // 到达天理裁决轮次：站立角色生命之和多者胜，相同则蓝方胜
    @Test
    void judgmentRoundGoesToBlueOnATie() {
        // With judgment at round 1, the first endTurn only hands over to blue; the second ends
        // round 1 and triggers judgment.
        User.celestialJudgmentRound = 1;
        endTurn();
        assertEquals(GameModes.ACTION, User.gameMode);
        endTurn();
        assertEquals(GameModes.IDLE, User.gameMode);
        // Both sides stand at 2 × 20 = 40, so the tie goes to blue.
        assertTrue(texts(frames(1)).contains("风起地 · 对局结束：天理裁决（红40 : 蓝40）蓝方胜利"));
    }

    /**
     * Builds a damage request from source's skill 1 aimed at target's cell, with base values from
     * 100 and the source's attack, the type taken from source and any tags. It posts the request
     * and runs 60 frames so that reactions settle.
     */
    private void hit(RoleChess source, RoleChess target, DamageE.Tag... tags) {
        EventManager.postToCB(new DamageE.R(source, List.of(target.coord.clone()), source.skills.get(1))
                .setBase(100, source.getAttack(), source).setType(source, 1).setTag(tags).build());
        frames(60);
    }

    /**
     * Same request, but the element is replaced by one unit of the given type before build, so
     * build sees the new element.
     */
    private void hit(RoleChess source, RoleChess target, Element.Type type) {
        DamageE.R damageRE = new DamageE.R(source, List.of(target.coord.clone()), source.skills.get(1))
                .setBase(100, source.getAttack(), source).setType(source, 1);
        damageRE.element = new Element(type, 1);
        EventManager.postToCB(damageRE.build());
        frames(60);
    }

    /**
     * Returns a group owned by owner that appends name on every PingE; the owner decides where the
     * group falls in dispatch order.
     */
    private static Subs recorder(Object owner, String name, List<String> seen) {
        Subs subs = new Subs(owner);
        subs.add(new Subscriber<PingE>() {
            @Override
            public void handleEvent(PingE event) {
                seen.add(name);
            }
        });
        return subs;
    }
}
