/*
 * Pair of board-level subscribers. The first handles a turn-over request: it zeroes stamina and
 * per-turn skill uses for the side that just acted, then flips the acting side. It then either
 * starts the action phase once deployment is complete, or counts rounds and may end the game by
 * celestial judgment. Finally it grants stamina to the new side and posts its events as one batch.
 * The second checks on every value update during the action phase and ends the game when a leader,
 * the role at index 0, is down.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.audio.Announcer;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.chessboard.Team;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.ActStartE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

import java.util.ArrayList;
import java.util.List;

/**
 * TurnOverS（回合结束订阅者）
 * 功能：在所有角色的回合结束效果之后交换行动方；出战完成后进入行动阶段；
 * 轮次与天理裁决；数值变化后检查领袖是否倒下
 */
public class TurnOverS extends Subs {
    public TurnOverS() {
        super(User.chessBoard);

        Subscriber<TurnOverE.R> turnOverSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(TurnOverE.R turnOverRE) {
                ChessBoard chessBoard = User.chessBoard;
                chessBoard.clearSelection();
                // 1. 结束方：清空所有体力，重置技能使用次数
                Team endTeam = chessBoard.getCurrentTurnTeam();
                // endTeam was read before currentTurnTeamType switches below; read afterwards, it
                // would zero the incoming side instead.
                endTeam.setSTA(0);
                for (RoleChess role : endTeam.roles) {
                    role.setSTA(0);
                    for (BottomSkill skill : role.skills) {
                        skill.setSTA(0);
                        skill.currentUsesPerTurn = 0;
                    }
                }
                // 2. 交换行动方
                chessBoard.currentTurnTeamType = chessBoard.currentTurnTeamType.switchTeam();
                List<Event> events = new ArrayList<>();
                // The done event is first in the batch, ahead of any action-start event and the
                // final value update.
                events.add(new TurnOverE.D(turnOverRE));
                if (turnOverRE.turnOverType == TurnOverE.Type.GOWAR) {
                    // 双方都出战完毕：进入行动阶段，红方先手（蓝方最后出战，此时已轮到红方）
                    if (chessBoard.getTeam(TeamType.RED).roles.size() >= User.goWarRoleNum
                            && chessBoard.getTeam(TeamType.BLUE).roles.size() >= User.goWarRoleNum) {
                        // With goWarRoleNum 3, both teams hold 3 roles only after blue's third
                        // placement, so the phase switches then and round starts at 1; earlier
                        // placements only pass the turn.
                        User.gameMode = GameModes.ACTION;
                        chessBoard.round = 1;
                        events.add(new ActStartE());
                    }
                } else if (chessBoard.currentTurnTeamType == TeamType.RED) {
                    // 一轮结束：到达天理裁决回合时，站立角色当前生命值之和多者胜，相同则蓝方胜
                    if (chessBoard.round >= User.celestialJudgmentRound) {
                        int red = getHealth(chessBoard.getTeam(TeamType.RED));
                        int blue = getHealth(chessBoard.getTeam(TeamType.BLUE));
                        // Red needs strictly more health, so a 30 to 30 tie goes to blue.
                        TeamType winner = red > blue ? TeamType.RED : TeamType.BLUE;
                        chessBoard.gameOver(winner, "天理裁决（红%s : 蓝%s）%s方胜利".formatted(red, blue, winner.displayName));
                        // Returning here posts nothing, so neither the done event nor a value
                        // update follows the game over, though the acting side has already
                        // switched.
                        return;
                    }
                    // The round advances only after the judgment check.
                    chessBoard.round++;
                }
                // 3. 行动方：获得1点旅行者体力，播报
                if (User.gameMode == GameModes.ACTION) {
                    // During deployment no stamina or announcement is given. On the final
                    // placement the mode has just become ACTION, so red receives its first stamina
                    // in this same call.
                    chessBoard.getCurrentTurnTeam().setSTA(1);
                    chessBoard.announcer.playAudio(chessBoard.currentTurnTeamType == TeamType.RED
                            ? Announcer.Event.RED_TURN : Announcer.Event.BLUE_TURN);
                }
                // Online games keep the local side fixed.
                if (!chessBoard.online) {
                    User.teamType = chessBoard.currentTurnTeamType;//同屏对战：本机一方跟随行动方
                }
                // Posted last in the batch, after this turn's stamina changes.
                events.add(new ValueUpdateE());
                EventManager.postToCB(events);
            }
        };

        // 胜负：领袖（0号）倒下的一方落败
        Subscriber<ValueUpdateE> victorySubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(ValueUpdateE valueUpdateE) {
                // Leaders going down during deployment do not end the game.
                if (User.gameMode != GameModes.ACTION) return;
                ChessBoard chessBoard = User.chessBoard;
                TeamType teamType = chessBoard.currentTurnTeamType;
                // The acting side's opponent is checked first, so if both leaders are down at once
                // the acting side wins.
                if (isLeaderDown(chessBoard.getTeam(teamType.switchTeam()))) {
                    chessBoard.gameOver(teamType, teamType.displayName + "方胜利");
                } else if (isLeaderDown(chessBoard.getTeam(teamType))) {
                    chessBoard.gameOver(teamType.switchTeam(), teamType.switchTeam().displayName + "方胜利");
                }
            }
        };

        add(turnOverSubscriber);
        add(victorySubscriber);
    }

    private static boolean isLeaderDown(Team team) {
        // A team with no roles never counts as down; getFirst returns the role at index 0, the
        // first one deployed.
        return !team.roles.isEmpty() && team.roles.getFirst().isInDie();
    }

    // 站立角色的当前生命值之和
    private static int getHealth(Team team) {
        int health = 0;
        for (RoleChess role : team.roles) {
            // Negative health counts as 0, so a role below zero adds nothing and cannot lower its
            // team's sum.
            health += Math.max(0, role.currentHealth);
        }
        return health;
    }
}
