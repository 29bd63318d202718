/*
 * Board-level subscriber that handles a deployment request by placing the role waiting in
 * chessBoard.goWarRole on the requested cell. After adding the role to its team, it posts the done
 * event, a value update and a deployment-type turn-over request. It then initialises the role and
 * its skills.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.Team;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.PutGoWarRoleE;
import com.wg.gichess.pubflow.event.chessboard.TurnOverE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

/**
 * PutGoWarRoleS（出战放置订阅者）
 * 功能：把已选择的出战角色放到目标格子，初始化后结束出战回合（双方客户端各自推出，不另发报文）
 */
public class PutGoWarRoleS extends Subs {
    public PutGoWarRoleS() {
        super(User.chessBoard);
        Subscriber<PutGoWarRoleE.R> putSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(PutGoWarRoleE.R putGoWarRoleRE) {
                ChessBoard chessBoard = User.chessBoard;
                RoleChess role = chessBoard.goWarRole;
                // A request with no waiting role, an invalid coordinate or an occupied cell is
                // dropped silently. goWarRole stays set in those cases, so a later request can
                // still place the same role.
                if (role == null || !chessBoard.isValidCoord(putGoWarRoleRE.coord)) return;
                Cell cell = chessBoard.getCell(putGoWarRoleRE.coord);
                if (cell.roleChess != null) return;
                // Cleared only after every check has passed, so a second request cannot place the
                // same role twice.
                chessBoard.goWarRole = null;
                // 1. 放到格子上，加入队伍（座位序号与id双方一致，0为领袖）
                Team team = chessBoard.getTeam(role.teamType);
                cell.roleChess = role;
                role.coord.setCoord(putGoWarRoleRE.coord);
                // The seat index is the team's size before adding, so the first role placed gets
                // 0, which TurnOverS treats as the leader; for a RED team the id comes out as
                // "red_0".
                role.index = team.roles.size();
                role.id = role.teamType.name().toLowerCase() + "_" + role.index;
                team.roles.add(role);
                AudioManager.playVoice(role.audiosOnGoWar);
                // 2. 先发出战回合结束，再初始化：初始化发出的事件排在前面先处理
                EventManager.postToCB(new PutGoWarRoleE.D(putGoWarRoleRE), new ValueUpdateE(),
                        new TurnOverE.R(TurnOverE.Type.GOWAR));
                role.init();
                // Skills are initialised after the role itself, in the order of the role's skill
                // list.
                for (BottomSkill skill : role.skills) {
                    skill.init();
                }
            }
        };
        add(putSubscriber);
    }
}
