/*
 * Models moving a role to a board coordinate in two stages. R carries the context, the target
 * Coord and the MovementType to use. D wraps that R for the executing stage. The nested MoveType
 * enum holds display labels for a default move and a teleport.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.skill.MovementType;
import com.wg.gichess.pubflow.Context;
import com.wg.gichess.pubflow.Event;

/**
 * 移动事件
 * 当角色需要在棋盘上移动时触发，包含请求和执行两个阶段
 */
public class MoveE {

    /**
     * 请求事件
     * 请求移动角色到目标坐标，可处理地形阻挡等情况
     */
    public static class R extends Event {
        public Context context;//移动请求的上下文
        public Coord targetCoord;//目标移动坐标
        public MovementType movementType;

        /**
         * Takes the movement type from context.targetRole, so both context and its targetRole must
         * be non-null here or construction throws.
         */
        public R(Context context, Coord targetCoord) {
            this.context = context;
            this.targetCoord = targetCoord;
            this.movementType = context.targetRole.movementType;
        }

        /**
         * Use this form to move with a given MovementType instead of the target role's own.
         */
        public R(Context context, Coord targetCoord, MovementType movementType) {
            this.context = context;
            this.targetCoord = targetCoord;
            this.movementType = movementType;
        }
    }

    /**
     * 直接事件
     * 执行移动操作的直接事件
     */
    public static class D extends Event {
        public R moveRE;//关联的请求事件

        public D(R moveRE) {
            this.moveRE = moveRE;
        }
    }

    /**
     * 移动类型枚举，对应角色的移动类型
     */
    public enum MoveType {
        DEFFAULT("默认"),
        TELEPORT("瞬移");

        public final String displayName;

        MoveType(String displayName) {
            this.displayName = displayName;
        }
    }
}
