/*
 * Models ending a turn in two stages. R names which kind of turn ends, deployment or action, using
 * the Type enum. D wraps that R for the stage that carries out the end of turn.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.pubflow.Event;

/**
 * 回合结束事件
 * 用于管理游戏回合的结束逻辑，支持不同类型的回合结束
 */
public class TurnOverE {

    /**
     * 请求事件
     * 请求结束当前游戏回合
     */
    public static class R extends Event {
        public Type turnOverType;//回合结束类型
        public R(Type turnOverType) {
            this.turnOverType = turnOverType;
        }
    }

    /**
     * 直接事件
     * 执行回合结束操作的具体事件
     */
    public static class D extends Event {
        public R eventR;//关联的请求事件

        public D(R eventR) {
            this.eventR = eventR;
        }
    }

    /**
     * 回合结束类型枚举
     * 定义可以结束的回合类型
     */
    public enum Type {
        /**
         * Each constant carries a Chinese display label in displayName.
         */
        GOWAR("出战回合结束"),
        ACTION("行动回合结束");

        public final String displayName;

        Type(String displayName) {
            this.displayName = displayName;
        }
    }
}
