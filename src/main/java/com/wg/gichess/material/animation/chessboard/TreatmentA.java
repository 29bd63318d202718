/*
 * Floats a healing number up from a piece's cell, drawn in a green-yellow colour with a shadow.
 * The position is fixed at construction from the piece's coord plus a random offset. Each frame
 * translates to that cell's centre, then renderTreatmentNumber applies the rise, scale and fade.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.ColorRGBA;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

import net.minecraft.client.gui.GuiGraphics;

public class TreatmentA extends Animation {
    private final RoleChess targetRole;
    private final int treatment;
    private final Coord coord;
    private final float offsetX;
    private final float offsetY;
    private final ColorRGBA healColor;

    public TreatmentA(RoleChess targetRole, int treatment) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.targetRole = targetRole;
        this.treatment = treatment;
        // Read once at construction. Later frames use this stored coord, not targetRole.coord.
        this.coord = targetRole.coord.clone();

        // 随机偏移量，模拟扩散效果，偏移范围缩小为0.8格
        this.offsetX = (float) (Math.random() - 0.5) * 0.8f;
        this.offsetY = (float) (Math.random() - 0.5) * 0.8f;

        // 治疗颜色（绿色系）
        this.healColor = new ColorRGBA(0.8f, 1.0f, 0.2f, 1.0f);

        this.totalTime = 1.0; // 动画持续1秒
    }

    @Override
    public void coreRender() {
        // The clock advances by delta/20 on each call and stops at totalTime.
        currentTime = Math.min(currentTime + Material.delta / 20f, totalTime);
        float progress = (float) (currentTime / totalTime);

        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;

        GuiGraphics guiGraphics = Material.guiGraphics;
        PoseStack poseStack = Material.poseStack;

        poseStack.pushPose();
        // Translates to the board origin and then to the cell centre. Later offsets are cell
        // fractions multiplied by cellSize.
        poseStack.translate(chessBoard.x, chessBoard.y, 300);
        poseStack.translate((coord.x + 0.5) * cellSize, (coord.y + 0.5) * cellSize, 0);

        // 渲染治疗数字动画
        renderTreatmentNumber(cellSize, progress, guiGraphics, poseStack);

        poseStack.popPose();
    }

    private void renderTreatmentNumber(int cellSize, float progress, GuiGraphics guiGraphics, PoseStack poseStack) {
        // 透明度：先保持可见，然后消失
        float fadeOutStart = 0.7f; // 在70%时间后开始淡出
        // Fully opaque until 70% of the time, then falls linearly to 0 at the end; progress 0.85
        // gives alpha 0.5.
        float alpha = progress < fadeOutStart ?
                1.0f : 1.0f - (progress - fadeOutStart) / (1.0f - fadeOutStart);

        // 向上浮动效果：使用缓动函数让浮动更自然
        float riseHeight = 0.5f; // 浮动高度（格）
        // Ease-out rise: progress 0.5 gives 0.75, so the text sits 0.375 cells above its start.
        // Negative y moves it up.
        float riseProgress = (float) (1.0 - Math.pow(1.0f - progress, 2)); // 缓动函数
        float currentY = offsetY - riseHeight * riseProgress;

        poseStack.pushPose();

        // 应用位置偏移和向上浮动
        poseStack.translate(offsetX * cellSize, currentY * cellSize, 0);

        // 数字缩放效果：中间略微放大
        float scale = 0.8f + 0.2f * (float) Math.sin(progress * Math.PI);
        // The sine term makes the scale 0.8 at both ends and 1.0 at the midpoint.
        poseStack.scale(scale, scale, 1.0f);

        // 渲染治疗数字
        String healText = treatment >= 0 ? "+" + treatment : String.valueOf(treatment);

        // 计算文本尺寸以居中显示
        int textWidth = Material.font.width(healText);
        // Non-negative values get a plus sign, such as "+5" and "+0" for zero, while negative
        // values keep the minus sign from valueOf. The text is centred on the translated point
        // using half its width and half the font line height, and is drawn with a drop shadow.
        guiGraphics.drawString(Material.font, healText, -textWidth / 2, -Material.font.lineHeight / 2, healColor.toARGB(alpha), true);

        poseStack.popPose();
    }
}
