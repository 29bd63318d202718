/*
 * Sprays num mora icons out of a role's cell, then throws each one along an arc off the side of
 * the screen. The constructor fixes each icon's random spread and arc height, and sets the flight
 * distance from the team and the screen width. Each frame, coreRender moves to the copied cell
 * centre. renderMoraParticle then computes each icon's position and shrinking scale from progress.
 */
package com.wg.gichess.material.animation.chessboard;

import com.mojang.blaze3d.vertex.PoseStack;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.chessboard.TeamType;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;

public class MoraBurstA extends Animation {
    public RoleChess role;
    public Coord coord;
    public int num;
    public TeamType team; // 队伍类型，红队向左飞，其余向右飞

    // 每个摩拉的随机初始偏移（在角色周围小范围随机）
    private final float[] offsetsX;
    /**
     * Offsets are in cells around the cell centre and are indexed together with parabolaHeights.
     */
    private final float[] offsetsY;

    // 随机参数
    private final float[] parabolaHeights; // 抛物线高度随机

    private final Random random = new Random();

    // 飞向屏幕边缘的偏移
    private final float screenEdgeOffset; // 飞到屏幕边缘的偏移量

    public MoraBurstA(RoleChess role, int num, TeamType teamType) {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        this.role = role;
        this.coord = role.coord.clone();
        this.num = num;
        this.team = teamType;
        this.totalTime = 2.0;

        this.offsetsX = new float[num];
        this.offsetsY = new float[num];
        this.parabolaHeights = new float[num];

        // 根据队伍设置飞出方向（屏幕外）
        ChessBoard chessBoard = User.chessBoard;
        // Measured in cells: twice the screen width divided by cellSize, negative for RED so those
        // icons fly left. For example, width 960 and cellSize 48 give ±40 cells.
        this.screenEdgeOffset = team == TeamType.RED ? -(float) Material.width / chessBoard.cellSize * 2 : (float) Material.width / chessBoard.cellSize * 2;

        // Spread offsets fall in [-2, 2) cells on each axis, and arc heights in [0.5, 1.5).
        for (int i = 0; i < num; i++) {
            // 在角色周围随机分布
            offsetsX[i] = (random.nextFloat() - 0.5f) * 4f; // 左右随机
            offsetsY[i] = (random.nextFloat() - 0.5f) * 4f; // 上下随机

            // 抛物线高度随机
            parabolaHeights[i] = 0.5f + random.nextFloat(); // 0.5~1.5倍高度
        }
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

        // 移动到角色中心
        p.translate(chessBoard.x, chessBoard.y, 300);
        p.translate((coord.x + 0.5) * cellSize, (coord.y + 0.5) * cellSize, 0);

        // 渲染每个摩拉
        for (int i = 0; i < num; i++) {
            renderMoraParticle(cellSize, progress, i, g, p);
        }

        p.popPose();
    }

    /**
     * 渲染单个摩拉
     */
    private void renderMoraParticle(int cellSize, float progress, int index, GuiGraphics g, PoseStack p) {
        p.pushPose();

        // 生成过程（前40%时间）：摩拉从角色中心迸裂出
        float burstProgress = Math.min(progress / 0.4f, 1.0f);

        // During the first 40% of progress, icons move linearly from the centre to their spread
        // offset; after that they stay at the full offset.
        float burstX = offsetsX[index] * burstProgress;
        float burstY = offsetsY[index] * burstProgress;

        // 飞出过程（40%-100%时间）：抛物线飞出屏幕
        float flyProgress = Math.max((progress - 0.4f) / 0.6f, 0.0f);

        // 计算最终位置（飞出屏幕外）
        float targetX = (team == TeamType.RED) ? -2f : 2f; // 格子单位
        // flyProgress is 0 until progress 0.4 and then rises to 1 over the remaining 60%, carrying
        // x linearly from the spread point to screenEdgeOffset.
        float currentX = burstX + (screenEdgeOffset - burstX) * flyProgress;
        // 4f(1 - f) is 0 at both ends and 1 at f = 0.5, so each icon rises by its parabolaHeights
        // in cells halfway through the flight and then returns to burstY.
        float currentY = burstY - parabolaHeights[index] * 4 * flyProgress * (1 - flyProgress);

        // 应用位置
        p.translate(currentX * cellSize, currentY * cellSize, 0);

        // 根据飞出程度应用缩放（飞出屏幕时逐渐变小）
        float distanceProgress = Math.min(Math.abs(currentX) / Math.abs(screenEdgeOffset), 1.0f);
        // Scale is 1.0 at the cell centre and drops to 0.5 once |currentX| reaches the flight
        // distance.
        float scale = 0.5f + 0.5f * (1.0f - distanceProgress);
        p.scale(scale, scale, 1);

        // 渲染摩拉
        Material mora = new Material("textures/item/valuable_item/mora.png");
        // Each icon is half a cell wide; a new Material is built for each icon on every frame.
        mora.setSize((int) (cellSize * 0.5), (int) (cellSize * 0.5));

        p.pushPose();
        p.translate(-mora.x / 2f, -mora.y / 2f, 0);
        mora.render00();

        p.popPose();
        p.popPose();
    }
}
