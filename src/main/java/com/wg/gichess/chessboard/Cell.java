/*
 * One board square, holding its coordinate, an optional role, layered terrain and an optional
 * cover. It also tests whether the mouse is over its screen area.
 */
package com.wg.gichess.chessboard;

import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.material.Material;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 棋盘格子
 */
public class Cell {
    public Coord coord;
    public RoleChess roleChess;//格子上的角色，可为空
    public List<TerrainType> terrains;//多层地形，第一层决定规则
    public CoverType cover;//覆盖物，可为空

    public Cell(Coord coord, int layers) {
        this.coord = coord;
        // Every layer starts as GRASS. A layer count of 0 gives an empty terrain list.
        this.terrains = new ArrayList<>(Collections.nCopies(layers, TerrainType.GRASS));
    }

    /**
     * The board origin is offset by coord times cellSize, and the interval is half-open so a
     * shared border belongs to only one cell. For example, with board x = 100, cellSize = 20 and
     * coord.x = 2, the hit range is [140, 160).
     */
    public boolean isMouseOn() {
        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        double x = chessBoard.x + coord.x * cellSize;
        double y = chessBoard.y + coord.y * cellSize;
        return Material.mouseX >= x && Material.mouseX < x + cellSize
                && Material.mouseY >= y && Material.mouseY < y + cellSize;
    }
}
