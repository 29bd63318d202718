/*
 * Carries out a summon request by putting the summoned role on the board, adding it to its team,
 * initializing it and announcing the result. The single SummonE.R subscriber sets the target cell
 * and the role's own coordinate, then takes a seat index and id from the team size and appends the
 * role. It then initializes the role and each of its skills. Last, it posts a SummonE.D completion
 * event together with a ValueUpdateE for the same context.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.Team;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.SummonE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

/**
 * SummonS（召唤执行订阅者）
 * 功能：把召唤物放到目标坐标，加入其队伍并初始化
 */
public class SummonS extends Subs {
    public SummonS() {
        super(User.chessBoard);
        Subscriber<SummonE.R> summonSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(SummonE.R summonRE) {
                ChessBoard chessBoard = User.chessBoard;
                RoleChess role = summonRE.context.targetRole;
                Team team = chessBoard.getTeam(role.teamType);
                // 1. 放到目标格子
                chessBoard.getCell(summonRE.coord).roleChess = role;
                role.coord.setCoord(summonRE.coord);
                // 2. 加入队伍，座位序号与id双方一致
                role.index = team.roles.size();
                role.id = role.teamType.name().toLowerCase() + "_" + role.index;
                team.roles.add(role);
                // 3. 初始化角色与技能
                role.init();
                for (BottomSkill skill : role.skills) {
                    skill.init();
                }
                // Posted last, so subscribers of the completion and value-update events see a role
                // that is already placed, registered and initialized.
                EventManager.postToCB(new SummonE.D(summonRE), new ValueUpdateE(summonRE.context));
            }
        };
        add(summonSubscriber);
    }
}
