/*
 * Draws a damage number over a board cell that grows, holds, then shrinks and fades. Each
 * constructor copies the target's coordinate and picks a random offset. Each frame, coreRender
 * advances the clock, moves the pose to the cell centre and passes progress to renderDamage.
 * renderDamage turns progress into alpha and scale and draws s followed by the number. The number
 * stays at the cell the target held when the animation was built.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.ColorRGBA;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.EleReaction;
import com.wg.gichess.chess.Element;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

import net.minecraft.client.gui.GuiGraphics;

/**
 * 伤害动画
 */
public class DamageA extends Animation {
    public RoleChess targetRole; // 目标角色
    public Coord coord;
    public Element.Type elementType;
    public int damage;
    /**
     * Text drawn before the number; it stays empty unless a constructor sets it.
     */
    public String s = ""; // 元素反应前缀
    /**
     * Both are in [-1, 1) and are later multiplied by 0.45 of a cell, so numbers from repeated
     * hits land at slightly different spots.
     */
    public float offsetX, offsetY; //偏移

    public DamageA(RoleChess targetRole, Element.Type elementType, int damage, String prefix) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.targetRole = targetRole;
        // Cloned so the number stays on the hit cell even if the role's coord changes later.
        this.coord = targetRole.coord.clone();
        this.elementType = elementType;
        this.damage = damage;
        this.s = prefix;
        // Math.random() - 0.5 lies in [-0.5, 0.5); doubling gives [-1, 1).
        this.offsetX = (float) (Math.random() - 0.5) * 2;
        this.offsetY = (float) (Math.random() - 0.5) * 2;

        // Numbers with a plain prefix last 1 unit of animation time; reaction numbers use 0.8.
        totalTime = 1;
    }

    public DamageA(RoleChess targetRole, Element.Type elementType, int damage, EleReaction.Type eleReactionType) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.targetRole = targetRole;
        this.coord = targetRole.coord.clone();
        this.elementType = elementType;
        this.damage = damage;
        // NULL and ATTACHMENT leave s empty, so only other reaction types put their display name
        // before the number.
        if (eleReactionType != EleReaction.Type.NULL && eleReactionType != EleReaction.Type.ATTACHMENT)
            this.s = eleReactionType.displayName;
        this.offsetX = (float) (Math.random() - 0.5) * 2;
        this.offsetY = (float) (Math.random() - 0.5) * 2;

        totalTime = 0.8;
    }

    @Override
    public void coreRender() {
        // Clamping at totalTime keeps progress at most 1, so the last frame ends fully faded.
        currentTime = Math.min(currentTime + Material.delta / 20, totalTime);
        float progress = (float) (currentTime / totalTime);

        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        GuiGraphics g = Material.guiGraphics;
        PoseStack p = Material.poseStack;
        p.pushPose();

        // z of 300 puts the text in front of anything drawn at lower depth, such as the energy
        // balls at 100.
        p.translate(chessBoard.x, chessBoard.y, 300);
        p.translate((coord.x + 0.5) * cellSize, (coord.y + 0.5) * cellSize, 0);

        renderDamage(cellSize, elementType.getGlowColorRGB(), damage, progress, offsetX, offsetY, g, p);

        p.popPose();
    }

    void renderDamage(int cellSize, ColorRGBA colorRGBA, int damage, float progress, float offsetX, float offsetY, GuiGraphics g, PoseStack p) {
        // 参数
        float baseScale = 1.0f; // 基础缩放
        // Peak scale grows with damage and is capped at 3: damage 10 gives 1.5, and damage 40 or
        // more gives 3.0.
        float maxDamageScale = 1.0f + Math.min((float) damage / 20, 2.0f); // 最大缩放

        // 进度阶段定义
        float growthPhase = 0.3f;    // 0-30% 生长阶段
        // holdPhase works out to 0.4 and fadePhase to 0.3, so the three phases add up to 1.
        float holdPhase = 0.7f - growthPhase;      // 30-70% 保持阶段
        float fadePhase = 1.0f - holdPhase - growthPhase;     // 70-100% 消失阶段

        // 计算各阶段进度
        float growthProgress = Math.min(progress / growthPhase, 1.0f);
        // This is 0 until progress passes 0.7 and reaches 0.3 at the end; dividing by fadePhase
        // later maps it to 0..1.
        float fadeProgress = Math.max(progress - (growthPhase + holdPhase), 0.0f);

        // 计算透明度
        float alpha = 0;
        if (progress <= growthPhase) {
            // 生长阶段：从透明到完全不透明
            alpha = growthProgress;
        } else if (progress <= (holdPhase + growthPhase)) {
            // 保持阶段：完全不透明
            alpha = 1.0f;
        } else {
            // 消失阶段：从完全不透明到透明
            float fadeOutProgress = fadeProgress / fadePhase;
            alpha = 1.0f - fadeOutProgress;
        }

        // 计算缩放比例
        float scale;
        // Scale starts at 0.2, reaches maxDamageScale by progress 0.3 and returns to 0.2 at
        // progress 1. For example, damage 20 gives a peak of 2.0, so at progress 0.15 the scale is
        // 0.2 + 0.5 * 1.8 = 1.1.
        if (progress <= growthPhase) {
            // 生长阶段：从基础大小逐渐变大
            scale = baseScale * 0.2f + growthProgress * (maxDamageScale - baseScale * 0.2f);
        } else if (progress <= (holdPhase + growthPhase)) {
            // 保持阶段：保持最大大小
            scale = maxDamageScale;
        } else {
            // 消失阶段：从最大大小逐渐缩小
            float fadeOutProgress = fadeProgress / fadePhase;
            scale = maxDamageScale - fadeOutProgress * (maxDamageScale - baseScale * 0.2f);
        }

        // The inner push keeps the offset and scale local to this text, so the pop in coreRender
        // restores the pose from before this animation.
        p.pushPose();
        // 应用偏移
        p.translate(offsetX * cellSize * 0.45f, offsetY * cellSize * 0.45f, 0);

        // 应用缩放
        p.scale(scale, scale, 1);

        // 生成伤害文本
        String damageText = s + damage;

        // 计算文本尺寸用于居中
        int textWidth = Material.font.width(damageText);
        // Drawing at minus half the width and minus half the line height centres the text on the
        // scaled origin.
        int textHeight = Material.font.lineHeight;

        // 绘制带阴影的文本
        g.drawString(
                Material.font,
                damageText,
                -textWidth / 2,
                -textHeight / 2,
                colorRGBA.toARGB(alpha),
                true
        );
        p.popPose();
    }
}
