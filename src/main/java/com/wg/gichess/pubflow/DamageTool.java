/*
 * Helpers for damage lists and element lists. filterDamageOnOne removes entries whose target cell
 * holds no role. sortAll splits the entries by target team, puts the current-turn team first, and
 * orders each group by role index. The attach helpers change an element list in place. consume
 * cancels two elements' levels against each other.
 */
package com.wg.gichess.pubflow;

import com.wg.gichess.User;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.pubflow.event.chessboard.DamageE;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DamageTool {

    /**
     * 过滤方法 <br/>
     * 删除目标位置上没有角色的伤害
     *
     * @param damages 原始填充数组
     */
    public static void filterDamageOnOne(List<DamageE.R.DamageOnOneR> damages) {
        // Changes the given list in place rather than returning a copy.
        damages.removeIf(damage -> User.chessBoard.getCell(damage.target).roleChess == null);
    }

    /**
     * 处理方法 <br/>
     * 目标属于当前回合方的伤害排在前面，另一方的排在后面 <br/>
     *
     * @param damages 原始填充数组
     * @return 经过排序后的数组
     */
    public static List<DamageE.R.DamageOnOneR> sortAll(List<DamageE.R.DamageOnOneR> damages) {
        TeamType currentTeam = User.chessBoard.currentTurnTeamType;
        ChessBoard chessBoard = User.chessBoard;
        // A damage whose target team is neither the current team nor its switched team ends up in
        // neither group and is dropped from the result.
        List<DamageE.R.DamageOnOneR> A_team = getByTeam(damages, currentTeam, chessBoard);
        List<DamageE.R.DamageOnOneR> B_team = getByTeam(damages, currentTeam.switchTeam(), chessBoard);
        sortInOneTeam(A_team, chessBoard);
        sortInOneTeam(B_team, chessBoard);
        List<DamageE.R.DamageOnOneR> all = new ArrayList<>();
        all.addAll(A_team);
        all.addAll(B_team);
        return all;
    }

    public static List<DamageE.R.DamageOnOneR> getByTeam(List<DamageE.R.DamageOnOneR> damages,
                                                         TeamType type_team, ChessBoard chessBoard) {
        List<DamageE.R.DamageOnOneR> damageOnOneRS = new ArrayList<>();
        for (DamageE.R.DamageOnOneR damageOnOneR : damages) {
            if (type_team == chessBoard.getRole(damageOnOneR.target).teamType) {
                damageOnOneRS.add(damageOnOneR);
            }
        }
        return damageOnOneRS;
    }

    /**
     * 次级排序方法 <br/>
     * 按目标角色的座位序号排序
     *
     * @param damages 需要排序的数组
     * @return 已经排好的数组
     */
    public static List<DamageE.R.DamageOnOneR> sortInOneTeam(List<DamageE.R.DamageOnOneR> damages, ChessBoard chessBoard) {
        // List.sort is stable, so two damages on the same role index keep their input order.
        damages.sort(Comparator.comparingInt(d -> chessBoard.getRole(d.target).index));
        return damages;
    }

    /**
     * Replaces only the first entry with a clone and keeps the rest; for example [A, B] with C
     * gives [C, B], and [] with C gives [C].
     */
    public static void STRONG_ATTACH(Element element, List<Element> elements) {
        if (elements.isEmpty()) {
            elements.add(element.clone());
        } else {
            elements.set(0, element.clone());
        }
    }

    /**
     * If an entry of the same type exists, its level grows in place and no clone is added; levels
     * 1 and 2 give 3. Otherwise a clone is appended.
     */
    public static void WEAK_ATTACH(Element element, List<Element> elements) {
        for (Element e : elements) {
            if (e.type == element.type) {
                e.level += element.level;
                return;
            }
        }
        TAIL_ATTACH(element,elements);
    }

    public static void TAIL_ATTACH(Element element, List<Element> elements) {
        elements.add(element.clone());
    }

    /**
     * Lowers both levels in steps of one until either reaches zero and adds the step count to
     * currentELevel; a=3, d=1, start 0 leaves a=2, d=0 and returns 1.
     */
    public static int consume(int currentELevel, Element a, Element d) {
        while (a.level > 0 && d.level > 0) {
            a.level--;
            d.level--;
            currentELevel++;
        }
        return currentELevel;
    }
}
