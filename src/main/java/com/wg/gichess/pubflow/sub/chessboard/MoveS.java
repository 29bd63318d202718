/*
 * Carries out a move request on the shared board. If the target cell is empty, the role is taken
 * off its cell, placed on the target and its coordinate updated. A move animation is then queued
 * and MoveE.D is posted with a ValueUpdateE built from the request's context.
 */
package com.wg.gichess.pubflow.sub.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.animation.chessboard.MoveA;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.Subs;
import com.wg.gichess.pubflow.Subscriber;
import com.wg.gichess.pubflow.event.chessboard.MoveE;
import com.wg.gichess.pubflow.event.chessboard.ValueUpdateE;

/**
 * MoveS（移动执行订阅者）
 * 功能：处理移动请求
 */
public class MoveS extends Subs {
    public MoveS() {
        super(User.chessBoard);
        setType(Type.CB_BUFF);

        Subscriber<MoveE.R> moveSubscriber = new Subscriber<>() {
            @Override
            public void handleEvent(MoveE.R moveRE) {
                moveRE.allowWork = false;
                // 1. 获取全局唯一 ChessBoard 对象
                ChessBoard chessBoard = User.chessBoard;
                RoleChess roleChess = moveRE.context.targetRole;
                // Cloned before setCoord is called on the role's coordinate, so the animation
                // still gets the start cell.
                Coord sourceCoord = moveRE.context.targetRole.coord.clone();
                // An occupied target cell, including the role's own cell, ends handling with no
                // change at all.
                if(chessBoard.getCell(moveRE.targetCoord).roleChess == null){
                    // 2. 移动到目标坐标
                    chessBoard.getCell(sourceCoord).roleChess = null;
                    chessBoard.getCell(moveRE.targetCoord).roleChess = roleChess;
                    roleChess.coord.setCoord(moveRE.targetCoord);
                } else return; // 目标格已有棋子：不移动，也不播放动画、不发布完成事件
                // 3. 执行动画
                MoveE.MoveType moveType = MoveE.MoveType.DEFFAULT;
                // Both teleport movement types play as TELEPORT; every other movement type uses
                // DEFFAULT.
                if(moveRE.movementType == MovementType.FLYTELEPORT || moveRE.movementType == MovementType.WALKTELEPORT){
                    moveType = MoveE.MoveType.TELEPORT;
                }
                MoveA moveA = new MoveA(roleChess, sourceCoord.clone(),moveRE.targetCoord.clone(), moveType);
                moveA.addToAnimationManager();
                EventManager.postToCB(new MoveE.D(moveRE),new ValueUpdateE(moveRE.context));
            }
        };
        add(moveSubscriber);
    }
}
