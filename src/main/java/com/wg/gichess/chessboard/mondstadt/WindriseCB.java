/*
 * Sets up a fixed board: grass under index 0 with a tree cell and leaf cover over a rectangle,
 * then sand soil under index 1.
 */
package com.wg.gichess.chessboard.mondstadt;

import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.CoverType;
import com.wg.gichess.chessboard.TerrainType;

public class WindriseCB extends ChessBoard {


    public WindriseCB() {
        super(2);
        this.builder().setAllCellsT(0, TerrainType.GRASS)
                .setCellT(6, 4, 0, TerrainType.TREE)
                .setRectangleCellC(4, 2, 8, 6, CoverType.LEAF)
                .setAllCellsT(1, TerrainType.SANDSOIL);
    }



}
