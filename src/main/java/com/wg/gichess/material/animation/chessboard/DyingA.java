/*
 * Shows a full-screen dying texture that fades in and out while the first role of the local
 * player's team is dying. If the team has no roles or that role is not dying, coreRender returns
 * before the clock advances. renderOver rewinds the clock when it reaches the end and never
 * reports completion, so the pulse repeats for as long as the animation is kept.
 */
package com.wg.gichess.material.animation.chessboard;

import com.wg.gichess.ColorRGBA;
import com.wg.gichess.User;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chessboard.ChessBoard;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

public class DyingA extends Animation {
    public DyingA() {
        super(LockAnimationType.UNLOCK, LockClickType.UNLOCK, AnimationType.CB);
        totalTime = 1.5;
    }

    @Override
    public void coreRender() {
        ChessBoard chessBoard = User.chessBoard;
        // getFirst is reached only when the role list is non-empty.
        if (chessBoard.getTeam(User.teamType).roles.isEmpty()) return;
        RoleChess role = chessBoard.getTeam(User.teamType).roles.getFirst();
        if (!role.isDying()) return;

        currentTime = Math.min(currentTime + Material.delta / 20, totalTime);
        float progress = (float) (currentTime / totalTime);
        // 计算透明度：前半段增加，后半段减少
        float alpha = 0;
        // Alpha rises linearly to 1 at progress 0.5 and falls back to 0; at progress 0.75 it is
        // 0.5.
        if (progress < 0.5f) {
            // 前半段：从0到1
            alpha = progress * 2.0f;
        } else {
            // 后半段：从1到0
            alpha = 1.0f - (progress - 0.5f) * 2.0f;
        }
        Material dying = new Material("textures/battlescreen/animation/dying.png");
        ColorRGBA colorRGBA = new ColorRGBA(1, 1, 1, alpha);
        dying.render00(Material.width, Material.height, colorRGBA.toARGB());
    }

    @Override
    public boolean renderOver() {
        if (currentTime >= totalTime) {
            // Rewinding here while returning false restarts the 1.5-long pulse each time it ends.
            currentTime = 0;
        }
        return false;
    }
}
