/*
 * Draws a prompt texture over every cell of a CellGroup on the chessboard. Each copy is scaled
 * about its cell's centre, and the texture is chosen by the PromptCellType's name.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.User;
import com.wg.gichess.chessboard.Cell;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;
import com.wg.gichess.material.animation.CellGroup;

import java.util.List;

public class PromptCellA extends Animation {
    public CellGroup cellGroup;
    public Material promptCellM;

    public PromptCellA(CellGroup cellGroup, PromptCellType promptCellType) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.cellGroup = cellGroup;
        // The enum's name forms the texture path; for example, MOVE loads textures/cell/move.png.
        this.promptCellM = new Material("textures/cell/" + promptCellType.name + ".png");
        this.totalTime = 0.15;
    }

    public static enum PromptCellType {
        ATTACK("attack", "攻击"),
        MOVE("move", "移动"),
        DEFEND("defend", "防御"),
        TREATMENT("treatment", "治疗"),
        INSPECT("inspect", "侦查"),
        BURST("burst", "元素爆发"),
        RESONANCE("resonance", "协奏"),
        CONTRACT("contract", " 契约");

        public final String name;
        public final String displayName;

        PromptCellType(String name, String displayName) {
            this.name = name;
            this.displayName = displayName;
        }
    }

    @Override
    public void coreRender() {
        // Hovering runs the clock backwards and moving off runs it forwards, clamped to
        // 0..totalTime. So the cells shrink toward 0.8 while the mouse is on the group and grow
        // back to full size otherwise; progress 0.5 gives scale 0.9.
        int flag = 1;
        if (cellGroup.isMouseOn()) {
            flag = -1;
        }
        currentTime = Math.max(0, Math.min(currentTime + flag * Material.delta / 20f, totalTime));
        double progress = currentTime / totalTime;
        float scale = (float) (progress * 0.2 + 0.8);
        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        List<Cell> cells = cellGroup.cells;
        PoseStack poseStack = Material.poseStack;
        poseStack.pushPose();
        // Every cell offset below is relative to the board origin pushed here. Each cell gets its
        // own frame so that its scale does not carry over to the next cell.
        poseStack.translate(chessBoard.x, chessBoard.y, 200);
        for (Cell cell : cells) {
            poseStack.pushPose();
            poseStack.translate((cell.coord.x + 0.5) * cellSize, (cell.coord.y + 0.5) * cellSize, 0);
            poseStack.scale(scale, scale, 1f);
            poseStack.translate(-0.5 * cellSize, -0.5 * cellSize, 0);
            promptCellM.render00(cellSize, cellSize, 0x80ffffff);
            poseStack.popPose();

        }
        poseStack.popPose();
    }

    @Override
    public boolean renderOver() {
        // Returns false on every call, whatever the progress.
        return false;
    }
}
