/*
 * Animates energy balls that fly out from a role's cell, pause, and fly back to its centre. The
 * constructor computes one random end point per ball, in cell units. Each frame, coreRender
 * advances the clock, moves to the role's current cell centre and calls renderEnergyBall once per
 * ball. That method chooses one of three phases from progress and uses Bezier curves and easing
 * helpers to place and scale the texture for the BallType.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

import java.util.Random;

import org.joml.Vector2f;

public class EnergyBallA extends Animation {
    public RoleChess role;
    public int num = 0;
    public BallType ballType;

    // 阶段控制
    private final float PHASE_1 = 0.4f;  // 第一阶段：发散
    private final float PHASE_2 = 0.2f;  // 第二阶段：停留
    private final float PHASE_3 = 0.4f;  // 第三阶段：返回圆心

    // 每个能量球的随机参数
    Vector2f[] phase1EndPositions;  // 每个球的第一阶段终点

    private final Random random = new Random();

    public EnergyBallA(RoleChess role, int num, BallType ballType) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.role = role;
        this.num = num;
        this.ballType = ballType;

        this.totalTime = 1.2;

        // For NIGHT_ENERGY the drawn count is num / 20 in integer division, so 45 gives 2 balls
        // and anything under 20 gives none.
        if (ballType == BallType.NIGHT_ENERGY)
            this.num = num / 20;

        // Sized and filled from the constructor argument num, not from the possibly divided field.
        phase1EndPositions = new Vector2f[num];

        for (int i = 0; i < num; i++) {
            // Distance runs from 0.6 to about 0.93 cells and the angle from 55 to 125 degrees, a
            // fan centred on straight up.
            float distance = 0.6f + random.nextFloat() / 3f;
            float angle = random.nextFloat() * 70f + 55f;
            float x = (float) (Math.cos(Math.toRadians(angle)) * distance);
            // Negated because screen y grows downward; sin is positive from 55 to 125 degrees, so
            // every end point lies above the centre.
            float y = -(float) (Math.sin(Math.toRadians(angle)) * distance);
            phase1EndPositions[i] = new Vector2f(x, y);
        }
    }

    @Override
    public void coreRender() {
        currentTime = Math.min(currentTime + Material.delta / 20, totalTime);
        float progress = (float) (currentTime / totalTime);

        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        PoseStack p = Material.poseStack;
        p.pushPose();

        // 移动到角色中心
        p.translate(chessBoard.x, chessBoard.y, 100);
        // Reads role.coord each frame instead of a copy, so the balls follow the role if it moves.
        p.translate((role.coord.x + 0.5) * cellSize, (role.coord.y + 0.5) * cellSize, 0);

        // 渲染每个能量球
        for (int i = 0; i < num; i++) {
            renderEnergyBall(cellSize, progress, i, p);
        }

        p.popPose();
    }

    /**
     * 渲染单个能量球
     */
    private void renderEnergyBall(int cellSize, float progress, int index, PoseStack p) {
        p.pushPose();

        // 获取该球的各阶段终点
        Vector2f endPos = phase1EndPositions[index];
        float controlHeight = -0.3f;
        // controlHeight is negative, so subtracting it moves the control point 0.3 cells below the
        // midpoint and bends the path. For example, end point (0, -0.8) gives control point (0,
        // -0.1).
        Vector2f controlPoint = new Vector2f(endPos.x * 0.5f, endPos.y * 0.5f - controlHeight);

        float x, y;

        if (progress < PHASE_1) {
            // 第一阶段：从中心贝塞尔发散
            float t = progress / PHASE_1;
            // easeOutQuad moves the ball fast at first and slows it on arrival; t = 0.5 yields
            // 0.75.
            float easedProgress = easeOutQuad(t);
            x = quadraticBezier(0, controlPoint.x, endPos.x, easedProgress);
            y = quadraticBezier(0, controlPoint.y, endPos.y, easedProgress);
            p.translate(x * cellSize, y * cellSize, 0);

            // 缩放动画：从小到大
            float scale = 0.7f + 0.3f * easeOutBack(t);
            // easeOutBack runs from 0 at t = 0, overshoots above 1 and settles at 1, so scale goes
            // from 0.7, briefly above 1.0, back to 1.0.
            p.scale(scale, scale, 1);
        } else if (progress < PHASE_1 + PHASE_2) {
            // 第二阶段：在终点停留并轻微缩放
            p.translate(endPos.x * cellSize, endPos.y * cellSize, 0);
            float stayProgress = (progress - PHASE_1) / PHASE_2;
            // sin(stayProgress * 4π) makes two full swings during the hold, so scale moves between
            // 0.9 and 1.1.
            float scale = 1.0f + 0.1f * (float) Math.sin(stayProgress * Math.PI * 4);
            p.scale(scale, scale, 1);
        } else {
            // 第三阶段：贝塞尔返回圆心
            float t = (progress - PHASE_1 - PHASE_2) / PHASE_3;
            float easedProgress = easeInQuad(t);
            x = quadraticBezier(endPos.x, controlPoint.x, 0, easedProgress);
            y = quadraticBezier(endPos.y, controlPoint.y, 0, easedProgress);
            p.translate(x * cellSize, y * cellSize, 0);

            // 逐渐缩小
            float scale = 1.0f - 0.3f * easeInBack(t);
            // easeInBack goes below 0 for t under about 0.63, so scale first rises a little above
            // 1.0 and then shrinks to 0.7 at t = 1.
            p.scale(scale, scale, 1);
        }

        // 渲染能量球
        Material energyBall = ballType.getMaterial();
        // Each ball is drawn 0.3 of a cell wide; getMaterial builds a new Material on every call.
        energyBall.setSizef(cellSize * 0.3f, cellSize * 0.3f);

        // 居中渲染
        p.pushPose();
        // Moves back by half the size read after setSizef, so the ball is centred on the computed
        // point.
        p.translate(-energyBall.widthhf / 2, -energyBall.heighttf / 2, 0);
        energyBall.render00f();

        p.popPose();
        p.popPose();
    }

    // ==================== 缓动函数工具方法 ====================

    /**
     * 二次贝塞尔曲线
     */
    private float quadraticBezier(float start, float control, float end, float t) {
        float mt = 1 - t;
        // At t = 0 this returns start and at t = 1 it returns end; at t = 0.5 it gives 0.25 *
        // start + 0.5 * control + 0.25 * end.
        return mt * mt * start + 2 * mt * t * control + t * t * end;
    }

    private float easeOutQuad(float t) {
        return t * (2 - t);
    }

    private float easeInQuad(float t) {
        return t * t;
    }

    private float easeOutBack(float t) {
        float c1 = 1.70158f;
        // At t = 1 both power terms are 0, so the result is exactly 1.
        return 1 + (c1 + 1) * (float) Math.pow(t - 1, 3) + c1 * (float) Math.pow(t - 1, 2);
    }

    private float easeInBack(float t) {
        float c1 = 1.70158f;
        // Gives 0 at t = 0 and 1 at t = 1, and is negative while t is below c1 / (c1 + 1), about
        // 0.63.
        return t * t * ((c1 + 1) * t - c1);
    }

    public enum BallType {
        ENERGY("元素能量", "energy"),
        RESONANCE_ENERGY("协奏能量", "resonance_energy"),
        NIGHT_ENERGY("夜魂能量", "night_energy");

        public final String displayName;
        public final String path;

        BallType(String displayName, String path) {
            this.displayName = displayName;
            // The texture path is built from this directory plus the name plus .png; displayName
            // is not read in this file.
            this.path = "textures/skill/energy_ball/" + path + ".png";
        }

        public Material getMaterial() {
            return new Material(path);
        }
    }
}
