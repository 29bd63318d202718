/*
 * Animates a role chess piece moving between two board cells, either as an eased glide or as a
 * squash-and-stretch teleport. The constructor sets the duration from the move type. Each
 * coreRender call advances the clock, turns off the piece's normal drawing through shouldRender,
 * and redraws the piece at the interpolated pose inside a pushed PoseStack frame. onOver sets
 * shouldRender back to true, so the piece shows up in its usual rendering only after the animation
 * ends.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;
import com.wg.gichess.pubflow.event.chessboard.MoveE;

public class MoveA extends Animation {
    public RoleChess roleChess;
    public Coord target;
    public Coord originalCoord;
    public MoveE.MoveType moveType;
    /**
     * The scale reaches maxScale after the first fifth of a glide, and the glide ends at minScale,
     * so the piece finishes a little smaller than 1.
     */
    private final float maxScale = 1.2f;       // 最大缩放比例
    private final float minScale = 0.95f;      // 最小缩放比例
    /**
     * This is the peak upward offset. applyTransformations subtracts it from y, and the peak falls
     * where eased progress is 0.5.
     */
    private final float floatHeight = 6.0f;    // 浮起高度
    // 瞬移特效参数
    private final float teleportCompressFactor = 0.1f; // 压缩强度
    /**
     * teleportCompressFactor is the narrowest width scale and is reached at the midpoint of a
     * teleport. teleportStretchFactor is the height scale at that same moment.
     */
    private final float teleportStretchFactor = 2.0f;  // 拉伸强度
    private final float teleportDuration = 0.5f;       // 特效总时长（秒）

    public MoveA(RoleChess roleChess, Coord source, Coord target, MoveE.MoveType moveType) {
        super(LockAnimationType.LOCK, LockClickType.LOCK, AnimationType.CB);
        this.roleChess = roleChess;
        this.target = target;
        this.originalCoord = source;
        this.moveType = moveType;

        // 根据移动距离计算总时间（每格0.1秒）
        if (moveType == MoveE.MoveType.DEFFAULT) {
            // The duration is 0.1 per unit of straight-line distance between the cells. Moving
            // from (0,0) to (3,4) gives distance 5 and totalTime 0.5. Other move types do not set
            // totalTime here.
            double dx = target.x - this.originalCoord.x;
            double dy = target.y - this.originalCoord.y;
            double distance = Math.sqrt(dx * dx + dy * dy);
            float speedPerCell = 0.1f;
            this.totalTime = (float) distance * speedPerCell;
        }
        if (moveType == MoveE.MoveType.TELEPORT) {
            this.totalTime = teleportDuration; // 使用常量定义的瞬移特效时长

        }
    }

    @Override
    public void coreRender() {
        // The clock advances by delta/20 on each call and is clamped at totalTime, so the last
        // frame draws exactly the end pose at progress 1.
        currentTime = Math.min(currentTime + Material.delta / 20f, totalTime);
        double progress = currentTime / totalTime;
        // This is set again on every frame, so the piece's ordinary drawing stays off while this
        // animated copy is drawn. In this class, only onOver turns it back on.
        roleChess.shouldRender = false;

        ChessBoard chessBoard = User.chessBoard;
        int cellSize = chessBoard.cellSize;
        float chessSize = chessBoard.chessSize;
        PoseStack poseStack = Material.poseStack;

        if (moveType == MoveE.MoveType.DEFFAULT) {
            renderDefaultMove(chessBoard, cellSize, chessSize, poseStack, progress);
        }
        if (moveType == MoveE.MoveType.TELEPORT) {
            renderTeleportMove(chessBoard, cellSize, chessSize, poseStack, progress);
        }

    }

    private void renderDefaultMove(ChessBoard chessBoard, int cellSize, float chessSize, PoseStack poseStack, double progress) {
        poseStack.pushPose();
        poseStack.translate(0, 0, 51);

        // 计算位置和浮起效果
        float easedProgress = (float) easeInOutCubic(progress);
        // The position is interpolated from the source cell in cell units times cellSize. Because
        // the progress is eased, the piece starts and stops slowly: raw progress 0.25 maps to
        // 0.0625, and 0.75 maps to 0.9375.
        float deltaX = (target.x - originalCoord.x) * cellSize;
        float deltaY = (target.y - originalCoord.y) * cellSize;
        float currentX = originalCoord.x * cellSize + deltaX * easedProgress;
        float currentY = originalCoord.y * cellSize + deltaY * easedProgress;

        // 计算浮起高度（正弦曲线，中间达到最高点）
        float floatOffset = (float) (Math.sin(easedProgress * Math.PI) * floatHeight);

        // 呼吸缩放效果（初始放大，移动后期缩小）
        float scale = maxScale;
        // The scale climbs from 1.0 to maxScale over progress 0 to 0.2, stays at 1.2 in the
        // middle, then drops to minScale. Progress 0.1 gives 1.1, progress 0.9 gives 1.2 -
        // 0.25*0.5 = 1.075, and progress 1 ends at 0.95.
        if (progress < 0.2f) {
            // 前20%时间放大到最大
            scale = (float) (1.0 + (maxScale - 1.0) * (progress / 0.2f));
        } else if (progress > 0.8f) {
            // 后20%时间从最大缩小到最小
            float bounceProgress = (float) ((progress - 0.8f) / 0.2f);
            scale = maxScale - (maxScale - minScale) * bounceProgress;
        }

        // 应用变换
        applyTransformations(chessBoard, poseStack, currentX, currentY, floatOffset, scale);

        // 渲染棋子
        roleChess.renderChess(cellSize, chessSize, false);

        // Pops the frame pushed at the start, which undoes the translate and scale so later
        // drawing is not affected.
        poseStack.popPose();
    }

    private void renderTeleportMove(ChessBoard chessBoard, int cellSize, float chessSize, PoseStack poseStack, double progress) {
        // 瞬移特效参数：压缩原位置，拉伸目标位置

        poseStack.pushPose();
        poseStack.translate(0, 0, 51);


        // Splits the effect into two halves and rescales each half to 0..1. For example, progress
        // 0.3 becomes compress phase 0.6, and progress 0.75 becomes expand phase 0.5.
        if (progress < 0.5) {
            // 第一阶段：压缩原位置
            renderTeleportCompressPhase(chessBoard, cellSize, chessSize, poseStack, progress * 2.0);
        } else {
            // 第二阶段：拉伸目标位置
            renderTeleportExpandPhase(chessBoard, cellSize, chessSize, poseStack, (progress - 0.5) * 2.0);
        }

        poseStack.popPose();
    }

    /**
     * 渲染瞬移压缩阶段（原位置）
     */
    private void renderTeleportCompressPhase(ChessBoard chessBoard, int cellSize, float chessSize, PoseStack poseStack, double phaseProgress) {
        // 在原位置，棋子从正常状态压缩到很小
        float currentX = originalCoord.x * cellSize;
        float currentY = originalCoord.y * cellSize;

        // 压缩效果：X 轴压缩，Y 轴拉伸（制造消散效果）
        float widthScale = (float) (1.0 - (1 - teleportCompressFactor) * phaseProgress);
        // Width shrinks from 1 to teleportCompressFactor while height grows from 1 to 2. These end
        // values match the expand phase's starting values, so there is no jump when the phases
        // switch at the midpoint.
        float heightScale = (float) (1.0 + 1 * phaseProgress);

        // 透明度衰减
        float alpha = (float) (1.0 - phaseProgress);

        // 使用中心点缩放
        poseStack.pushPose();
        // Moves to the cell centre, scales, then moves back by half a cell. This makes the scale
        // pivot on the centre rather than the top-left corner.
        poseStack.translate(
                chessBoard.x + currentX + cellSize / 2.0f,
                chessBoard.y + currentY + cellSize / 2.0f,
                0
        );
        poseStack.scale(widthScale, heightScale, 1.0f);
        poseStack.translate(-cellSize / 2.0f, -cellSize / 2.0f, 0);

        roleChess.renderChess(cellSize, chessSize, false);

        poseStack.popPose();
    }

    /**
     * 渲染瞬移拉伸阶段（目标位置）
     */
    private void renderTeleportExpandPhase(ChessBoard chessBoard, int cellSize, float chessSize, PoseStack poseStack, double phaseProgress) {
        // 在目标位置，棋子从很小状态拉伸到正常状态
        float currentX = target.x * cellSize;
        float currentY = target.y * cellSize;

        // 拉伸效果：从很小逐渐恢复到正常大小
        float widthScale = (float) (teleportCompressFactor + (1 - teleportCompressFactor) * phaseProgress);
        // Width grows from 0.1 back to 1 and height falls from teleportStretchFactor (2) to 1. At
        // phase 0.5 the piece is 0.55 wide and 1.5 tall.
        float heightScale = (float) (teleportStretchFactor - 1 * phaseProgress);

        // 透明度渐显
        float alpha = (float) phaseProgress;

        // 使用中心点缩放
        poseStack.pushPose();
        poseStack.translate(
                chessBoard.x + currentX + cellSize / 2.0f,
                chessBoard.y + currentY + cellSize / 2.0f,
                0
        );
        poseStack.scale(widthScale, heightScale, 1.0f);
        poseStack.translate(-cellSize / 2.0f, -cellSize / 2.0f, 0);

        roleChess.renderChess(cellSize, chessSize, false);
        poseStack.popPose();
    }


    @Override
    public void onOver() {
        // Turns back on the normal drawing that coreRender switched off on each frame, then hands
        // off to the base class.
        roleChess.shouldRender = true;
        super.onOver();
    }

    // 辅助方法：应用变换
    private void applyTransformations(ChessBoard chessBoard, PoseStack poseStack,
                                      float x, float y, float floatOffset, float scale) {
        // 平移到最终位置并减去浮起高度
        poseStack.translate(
                chessBoard.x + x + chessBoard.cellSize / 2.0f,
                chessBoard.y + y + chessBoard.cellSize / 2.0f - floatOffset,
                0
        );

        // 应用缩放
        poseStack.scale(scale, scale, 1.0f);

        // 调整偏移使缩放以中心点进行
        poseStack.translate(-chessBoard.cellSize / 2.0f, -chessBoard.cellSize / 2.0f, 0);
    }

    // 缓动函数：平滑开始和结束
    private double easeInOutCubic(double t) {
        // Cubic ease-in-out: the curve is 4t^3 up to the midpoint and mirrored after it. So t=0.5
        // gives 0.5, and both ends have zero slope.
        return t < 0.5 ? 4 * t * t * t : 1 - Math.pow(-2 * t + 2, 3) / 2;
    }

    // 瞬移缓动函数：快速开始和结束
    private double teleportEase(double t) {
        return t < 0.3 ?
                t * 3.333 : // 快速启动
                1.0 - Math.pow(1.0 - (t - 0.3) * 1.4286, 2); // 平滑结束
    }
}
