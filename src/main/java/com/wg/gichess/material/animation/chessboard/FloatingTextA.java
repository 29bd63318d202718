/*
 * Shows a short label over a role's cell that drifts up, drifts down or wobbles in place while it
 * scales and fades. Construction copies the cell and picks a small random offset. Each frame,
 * coreRender advances the clock and moves to the cell centre. renderFloatingText then turns
 * progress into alpha, vertical position and scale. The static factories set the colour and
 * direction for buff, debuff and status labels.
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

/**
 * 浮动文字效果
 */
public class FloatingTextA extends Animation {
    private final RoleChess targetRole;
    private final String displayText;
    private final Coord coord;
    private final FloatDirection floatDirection;
    private final ColorRGBA textColor;
    /**
     * Each is in [-0.4, 0.4) and is used directly as a multiple of cellSize.
     */
    private final float offsetX, offsetY;

    public enum FloatDirection {
        UP,     // 向上浮动
        DOWN,   // 向下浮动
        NONE    // 原地淡出
    }

    /**
     * 浮动文字动画
     */
    public FloatingTextA(RoleChess targetRole, String displayText,
                         FloatDirection floatDirection) {
        // The colour defaults to opaque white.
        this(targetRole, displayText, floatDirection, new ColorRGBA(1.0f, 1.0f, 1.0f, 1.0f));
    }

    /**
     * 浮动文字动画（自定义颜色）
     */
    public FloatingTextA(RoleChess targetRole, String displayText,
                         FloatDirection floatDirection, ColorRGBA textColor) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);

        this.targetRole = targetRole;
        this.displayText = displayText;
        // Cloned so the label stays on the original cell if the role moves.
        this.coord = targetRole.coord.clone();
        this.floatDirection = floatDirection;
        this.textColor = textColor;
        this.offsetX = (float) (Math.random() - 0.5) * 0.8f;
        this.offsetY = (float) (Math.random() - 0.5) * 0.8f;

        // The float 1.4f is widened when stored in totalTime.
        totalTime = 1.4f;
    }

    @Override
    public void coreRender() {
        currentTime = Math.min(currentTime + Material.delta / 20, totalTime);
        float progress = (float) (currentTime / totalTime);

        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        GuiGraphics g = Material.guiGraphics;
        PoseStack p = Material.poseStack;
        p.pushPose();

        p.translate(chessBoard.x, chessBoard.y, 300);
        p.translate((coord.x + 0.5) * cellSize, (coord.y + 0.5) * cellSize, 0);

        renderFloatingText(cellSize, progress, g, p);

        p.popPose();
    }

    /**
     * 渲染浮动文字
     */
    private void renderFloatingText(int cellSize, float progress, GuiGraphics g,
                                    PoseStack p) {
        // 计算透明度（60%后开始淡出）
        float fadeOutStart = 0.6f;
        // Fully opaque until progress 0.6, then falling linearly to 0 at 1; at progress 0.8 alpha
        // is 0.5.
        float alpha = progress < fadeOutStart ? 1.0f :
                1.0f - (progress - fadeOutStart) / (1.0f - fadeOutStart);

        // 计算浮动位移
        float floatHeight = 1.0f * 0.5f; // 格子倍数
        // 1 - (1 - p)^1.5 is about 0.65 at progress 0.5, so most of the half-cell drift happens
        // early.
        float floatProgress = (float) (1 - Math.pow(1 - progress, 1.5)); // 缓动

        float currentY = offsetY;
        switch (floatDirection) {
            case UP:
                currentY -= floatHeight * floatProgress;
                break;
            case DOWN:
                currentY += floatHeight * floatProgress;
                break;
            case NONE:
                // 原地淡出，但要有轻微颤动
                currentY += (float) Math.sin(progress * Math.PI * 2) * 0.1f;
                break;
        }

        p.pushPose();

        // 应用偏移
        p.translate(offsetX * cellSize, currentY * cellSize, 0);

        // 应用轻微的缩放效果（先小后大再小）
        float scale = 0.6f + 0.2f * (float) Math.sin(progress * Math.PI);
        // sin(progress * π) peaks at progress 0.5, so scale goes from 0.6 up to 0.8 and back to
        // 0.6.
        p.scale(scale, scale, 1);

        // 计算文本尺寸用于居中
        int textWidth = Material.font.width(displayText);
        int textHeight = Material.font.lineHeight;

        // 绘制文本（居中）
        g.drawString(
                Material.font,
                displayText,
                -textWidth / 2,
                -textHeight / 2,
                textColor.toARGB(alpha),
                true // 启用阴影
        );

        p.popPose();
    }

    /**
     * 创建Buff/Debuff浮动文字效果
     */
    public static FloatingTextA createBuffText(RoleChess target, String effect, int value) {
        // Zero and positive values get an explicit plus, and negative ints already print their
        // minus. For example, effect "Def" with 3 gives "Def+3" and with -2 gives "Def-2".
        String text = effect + (value >= 0 ? "+" : "") + value;
        ColorRGBA color = new ColorRGBA(1.0f, 0.7f, 0.1f, 1.0f);
        return new FloatingTextA(target, text, FloatDirection.UP, color);
    }

    public static FloatingTextA createDebuffText(RoleChess target, String effect, int value) {
        // The sign comes from value and the digits from its absolute value, so 5 gives "+5", -5
        // gives "-5" and 0 gives "-0".
        String sign = value > 0 ? "+" : "-";
        String text = effect + sign + Math.abs(value);
        ColorRGBA color = new ColorRGBA(0.9f, 0.2f, 0.6f, 1.0f);
        return new FloatingTextA(target, text, FloatDirection.DOWN, color);
    }

    /**
     * NONE makes the status wobble in place instead of drifting.
     */
    public static FloatingTextA createStatusText(RoleChess target, String status) {
        ColorRGBA color = new ColorRGBA(0.7f, 0.7f, 1.0f, 1.0f);
        return new FloatingTextA(target, status, FloatDirection.NONE, color);
    }
}
