/*
 * Shows a full-width translucent band with centred white text that flips in about the screen's
 * horizontal axis, holds, then flips back out over 0.8 time units. Each coreRender call advances
 * the animation's own clock and draws one frame through the shared Material pose stack, graphics,
 * font and screen size.
 */
package com.wg.gichess.material.animation.system;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.Animation;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public class NoticeBoxA extends Animation {
    private static final int BG_COLOR = 0x99000000; // 半透明黑
    private static final int TEXT_COLOR = 0xFFFFFFFF; // 白色文字
    private final String text;

    public NoticeBoxA(String text) {
        super(LockAnimationType.LOCK, LockClickType.LOCK, AnimationType.SYSTEM);
        this.text = text;
        totalTime = 0.8;
    }

    @Override
    public void coreRender() {
        // Clamping keeps progress at most 1, so the exit angle stops at 90 degrees, where the band
        // is edge-on.
        currentTime = Math.min(currentTime + Material.delta / 20f, totalTime);
        float progress = (float)(currentTime / totalTime); // 0~1

        PoseStack poseStack = Material.poseStack;
        GuiGraphics gg = Material.guiGraphics;

        poseStack.pushPose();

        int width = Material.width;
        int height = Material.height;
        // 设置旋转中心点（屏幕中心）
        int pivotX = width / 2;
        int pivotY = height / 2;
        // Moving the origin to the screen centre makes the X-axis rotation pivot there; z 500 puts
        // the band in front of lower layers.
        poseStack.translate(pivotX, pivotY, 500);
        // 动画旋转角度
        float angle;
        // Example: progress 0.15 gives 90*(1-0.5)=45 degrees on entry, and progress 0.85 gives
        // 90*0.5=45 degrees on exit.
        if (progress < 0.3f) {
            // 进入
            angle = 90f * (1f - progress / 0.3f); // 90 → 0
        } else if (progress < 0.7f) {
            // 停留
            angle = 0f;
        } else {
            // 退出
            angle = 90f * ((progress - 0.7f) / 0.3f); // 0 → 90
        }
        poseStack.mulPose(Axis.XP.rotationDegrees(angle));

        // 绘制背景
        gg.fill(-width/2, -height/10, width/2, height/10, BG_COLOR);

        // 绘制文字（保持可读）
        Font font = Material.font;
        gg.drawString(font, text,
                -font.width(text) / 2,
                -font.lineHeight / 2,
                TEXT_COLOR,
                true);

        poseStack.popPose();
    }
}
