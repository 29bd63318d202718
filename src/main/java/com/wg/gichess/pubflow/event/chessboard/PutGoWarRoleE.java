/*
 * Models placing the deployed role's piece on the board in two stages. R holds only the target
 * Coord, and D wraps that R for the placing step.
 */
package com.wg.gichess.pubflow.event.chessboard;

import com.wg.gichess.chess.Coord;
import com.wg.gichess.pubflow.Event;

/**
 * 出战角色棋子放入事件
 * 当需要在棋盘上放置出战角色棋子时触发，包含请求和执行两个阶段
 */
public class PutGoWarRoleE {

    /**
     * 请求事件
     * 请求在棋盘上放置出战角色棋子到指定坐标
     */
    public static class R extends Event {
        public Coord coord;//目标坐标

        public R(Coord coord) {
            this.coord = coord;
        }
    }

    /**
     * 直接事件
     * 执行出战角色棋子放置操作的直接事件
     */
    public static class D extends Event {
        public R event;//关联的请求事件

        public D(R event) {
            this.event = event;
        }
    }
}
