/*
 * Full-height mode banner that spans from its own x to the right divider's x. It enlarges slightly
 * on hover, draws its display name below the centre, and runs its action when clicked.
 */
package com.wg.gichess.material.battlelobbyscreen;

import com.wg.gichess.material.Material;

/**
 * 模式横幅：占据左右两条黑色竖条之间的整列，悬停时放大，点击执行 action
 */
public class BattleLobbyButton extends Material {
    public String name;
    public String displayName;
    public Runnable action;
    public BlackDivider blackDividerL, blackDividerR;

    public BattleLobbyButton(String name, String displayName, Runnable action, int x, BlackDivider blackDividerL, BlackDivider blackDividerR) {
        super("textures/battlelobbyscreen/" + name + ".png", x, 0);
        this.name = name;
        this.displayName = displayName;
        this.action = action;
        this.blackDividerL = blackDividerL;
        this.blackDividerR = blackDividerR;
        // For example, x = 100 with the right divider at 300 gives a width of 200. The height is
        // the static screen height.
        setSize(blackDividerR.x - x, height);
    }

    @Override
    public void render() {
        // The scissor keeps the hover enlargement inside the banner's bounds, so it does not spill
        // over neighbouring banners.
        guiGraphics.enableScissor(x, y, x + widthh, y + heightt);
        poseStack.pushPose();
        // Translating to the centre, scaling, then translating back makes the enlargement grow
        // around the centre.
        poseStack.translate(x + widthh / 2f, y + heightt / 2f, 0);
        if (isMouseOn()) {
            poseStack.scale(1.05f, 1.05f, 1);
        }
        poseStack.translate(-widthh / 2f, -heightt / 2f, 0);
        render00();
        poseStack.popPose();
        guiGraphics.disableScissor();

        //模式名
        poseStack.pushPose();
        // The label is drawn three quarters of the way down, at double size, centred, and with a
        // shadow.
        poseStack.translate(x + widthh / 2f, y + heightt * 0.75f, 0);
        poseStack.scale(2, 2, 1);
        guiGraphics.drawString(font, displayName, -font.width(displayName) / 2, -font.lineHeight / 2, -1, true);
        poseStack.popPose();
    }

    @Override
    public void onClick() {
        action.run();
    }
}
