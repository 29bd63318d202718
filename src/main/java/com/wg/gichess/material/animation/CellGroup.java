/*
 * Groups board cells so mouse-hover and membership checks cover them together.
 */
package com.wg.gichess.material.animation;

import com.wg.gichess.chessboard.Cell;

import java.util.ArrayList;
import java.util.List;

public class CellGroup {
    public List<Cell> cells=new ArrayList<>();
    public CellGroup(Cell... cells){
        // List.of gives a fixed list, so cells cannot be added to it later.
        this.cells=List.of(cells);
    }
    public CellGroup(List<Cell> cells){
        this.cells=cells;
    }
    /**
     * True as soon as any cell is under the mouse. An empty group gives false.
     */
    public boolean isMouseOn(){
        boolean flag=false;
        for (Cell cell : cells) {
            flag=cell.isMouseOn();
            if(flag){
                return flag;
            }
        }
        return flag;
    }
    public boolean contain(Cell cell){
        return cells.contains(cell);
    }
}
