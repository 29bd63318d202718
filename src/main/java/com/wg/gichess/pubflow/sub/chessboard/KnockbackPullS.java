/*
 * Moves a role in a straight line for knockback and pull requests. Each handler steps one cell at
 * a time from a copy of the target's coordinate and stops at the board edge or a blocking role. It
 * then clears the old cell, places the role on the new one and queues a move animation. Knockback
 * steps along the request direction and turns the distance it could not cover into penetrating
 * damage against a role of another team. Pull steps against the direction with no such damage.
 * Each handler posts its result event and a ValueUpdateE together with any animation.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.animation.chessboard.MoveA;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.AnimationE;
import com.wg.gichess.pubflow.event.chessboard.KnockbackE;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.PenetrateDamageE;
import com.wg.gichess.pubflow.event.chessboard.PullE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

import java.util.ArrayList;
import java.util.List;

/**
 * KnockbackPullS
 * 击退与拉回的订阅者
 */
public class KnockbackPullS extends Subs {

    public KnockbackPullS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);
        Subscriber<KnockbackE.R> knockbackHandler = new Subscriber<>() {
            @Override
            public void handleEvent(KnockbackE.R knockbackRE) {
                knockbackRE.allowWork = false;
                List<Event> events = new ArrayList<>();
                ChessBoard chessBoard = User.chessBoard;
                Context context = knockbackRE.context;
                Coord corrCoord = context.targetRole.coord.clone();
                int[] dir = knockbackRE.direction;
                int remainingDistance = knockbackRE.distance;
                int actualDistance = 0;
                // Stops at the first blocked step, so the request's distance is only an upper
                // bound; a cell holding the target itself counts as free.
                for (int i=0 ; i<knockbackRE.distance ; i++){
                    Coord targetCoord = new Coord(corrCoord.x + dir[0] , corrCoord.y + dir[1]);
                    // 越界，停留在目前坐标
                    if(!chessBoard.isValidCoord(targetCoord)){
                        break;
                    } else {
                        RoleChess temOneRole = chessBoard.getCell(targetCoord).roleChess;
                        if(temOneRole == null){
                        } else if (temOneRole==knockbackRE.context.targetRole) {
                        } else {
                            break;
                        }
                    }
                    // corrCoord only advances on a committed step, so a break leaves it on the
                    // last reachable cell.
                    corrCoord = targetCoord;
                    actualDistance++;
                    remainingDistance--;
                }
                // 有移动
                if(actualDistance > 0){
                    RoleChess targetRole = context.targetRole;
                    // Cloned so the start cell is kept after setCoord is called, for clearing the
                    // old cell and for the animation.
                    Coord sourceCoord = targetRole.coord.clone();
                    // 更新棋盘
                    chessBoard.getCell(sourceCoord).roleChess = null;
                    chessBoard.getCell(corrCoord).roleChess = targetRole;
                    targetRole.coord.setCoord(corrCoord);
                    MoveA moveA = new MoveA(targetRole,sourceCoord,corrCoord, MoveE.MoveType.DEFFAULT);
                    // The animation is wrapped in an AnimationE and posted with the other events,
                    // unlike MoveS, which adds it to the animation manager directly.
                    events.add(new AnimationE(moveA));
                }
                // 穿透伤害
                if(remainingDistance > 0 && context.targetRole.teamType != context.sourceRole.teamType){
                    PenetrateDamageE.R damage = new PenetrateDamageE.R(context,remainingDistance);
                    events.add(damage);
                }
                // 发布
                events.add(new KnockbackE.D(knockbackRE,actualDistance,remainingDistance));
                events.add(new ValueUpdateE());
                EventManager.postToCB(events);
            }
        };
        Subscriber<PullE.R> pullHandler = new Subscriber<>() {
            @Override
            public void handleEvent(PullE.R pullRE) {
                pullRE.allowWork = false;
                List<Event> events = new ArrayList<>();
                ChessBoard chessBoard = User.chessBoard;
                Context context = pullRE.context;
                Coord corrCoord = context.targetRole.coord.clone();
                int[] dir = pullRE.direction;
                int wantPullDistance = pullRE.distance;
                int actualPullDistance = 0;
                for (int i=0 ; i<pullRE.distance ; i++){
                    // Pull subtracts the direction, moving the target the opposite way, and any
                    // occupied cell stops it.
                    Coord targetCoord = new Coord(corrCoord.x - dir[0] , corrCoord.y - dir[1]);
                    // 越界，停留在目前坐标
                    if(!chessBoard.isValidCoord(targetCoord)){
                        break;
                    } else {
                        RoleChess temOneRole = chessBoard.getCell(targetCoord).roleChess;
                        if(temOneRole != null){
                            break;
                        }
                    }
                    corrCoord = targetCoord;
                    actualPullDistance++;
                    wantPullDistance--;
                    // wantPullDistance counts the steps left, so the loop also ends here once the
                    // full distance is covered.
                    if(wantPullDistance <= 0){
                        break;
                    }
                }
                // 有移动
                if(actualPullDistance > 0){
                    RoleChess targetRole = context.targetRole;
                    Coord sourceCoord = targetRole.coord.clone();
                    // 更新棋盘
                    chessBoard.getCell(sourceCoord).roleChess = null;
                    chessBoard.getCell(corrCoord).roleChess = targetRole;
                    targetRole.coord.setCoord(corrCoord);
                    MoveA moveA = new MoveA(targetRole,sourceCoord,corrCoord, MoveE.MoveType.DEFFAULT);
                    events.add(new AnimationE(moveA));
                }
                // 发布
                events.add(new PullE.D(pullRE,actualPullDistance));
                events.add(new ValueUpdateE());
                EventManager.postToCB(events);
            }
        };
        add(knockbackHandler);
        add(pullHandler);
    }
}
