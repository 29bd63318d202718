/*
 * Base screen that copies its size, font, graphics context and frame delta into Material's static
 * fields, then draws the materials list in order and the SYSTEM animations after it. Subclasses
 * call updateScreen before building materials in init, and updateGui at the start of each render,
 * because materials read those statics. Mouse handlers first store the cursor position in
 * Material, then walk a copy of materials and stop at the first material that takes a click, drag
 * or scroll. A release goes to every material. The game is not paused while these screens are
 * open.
 */
package com.wg.gichess.screen;

import com.wg.gichess.User;
import com.wg.gichess.chess.RightClickCloseHandler;
import com.wg.gichess.material.Material;
import com.wg.gichess.material.animation.AnimationManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * 模组界面的基类：按顺序绘制 materials，再绘制 SYSTEM 动画；把鼠标事件分发给 materials
 */
public abstract class FastScreen extends Screen {
    /**
     * Drawn and hit-tested in list order, so an earlier material is drawn beneath later ones but
     * is still asked about a click first.
     */
    public List<Material> materials = new ArrayList<>();
    /**
     * Not drawn by render here; each subclass renders it itself before calling super.render.
     */
    public Material backGround;
    /**
     * fadeIn draws the black overlay only when this is true.
     */
    public boolean isFirst;
    public float fadeTime = 0; //淡入已进行的秒数

    protected FastScreen(Component title, boolean isFirst) {
        super(title);
        this.isFirst = isFirst;
    }

    /**
     * 更新界面变量（须在创建任何素材之前调用）
     */
    protected void updateScreen() {
        Material.width = this.width;
        Material.height = this.height;
        Material.font = this.font;
    }

    /**
     * 更新每帧的渲染环境
     */
    public void updateGui(GuiGraphics guiGraphics, float delta) {
        updateScreen();
        Material.guiGraphics = guiGraphics;
        Material.poseStack = guiGraphics.pose();
        Material.delta = delta;
        // The cursor is 2% of the screen width, e.g. 12 px on a 640-wide screen.
        User.mouseCursor.setSize((int) (this.width * 0.02));
        User.mouseCursor.setXY((int) Material.mouseX, (int) Material.mouseY);
    }

    /**
     * 淡入效果：首次显示时黑色遮罩在 0.5 秒内褪去
     */
    public void fadeIn() {
        if (!isFirst || fadeTime >= 0.5f) return;
        // With fadeTime at 0.25 the alpha below is 255 * (1 - 0.5) = 127, a half-faded overlay;
        // from 0.5 on the early return stops drawing it.
        fadeTime += Material.delta / 20f;
        int alpha = (int) (255 * Math.max(0, 1 - fadeTime / 0.5f));
        Material.poseStack.pushPose();
        // Pushing the overlay to z 2000 keeps it above material layers drawn at a lower depth.
        Material.poseStack.translate(0, 0, 2000);
        // Shifting alpha into the top byte gives a black ARGB colour, since the RGB bits stay
        // zero.
        Material.guiGraphics.fill(0, 0, this.width, this.height, alpha << 24);
        Material.poseStack.popPose();
    }

    @Override
    protected void init() {
        // Subclasses call super.init last, so every rebuild of the screen replays the fade.
        fadeTime = 0;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
        // Iterating a copy lets a material add or remove entries of materials while it renders.
        for (Material material : new ArrayList<>(materials)) {
            material.render();
        }
        AnimationManager.SYSTEM.render();
    }

    @Override
    public void renderBackground(GuiGraphics guiGraphics, int mouseX, int mouseY, float delta) {
    }

    @Override
    public void mouseMoved(double mouseX, double mouseY) {
        Material.mouseX = mouseX;
        Material.mouseY = mouseY;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // The position is stored before dispatch because materials read the cursor from Material's
        // statics.
        mouseMoved(mouseX, mouseY);
        if (button == 0) {
            //复制一份：点击可能切换界面
            for (Material material : new ArrayList<>(materials)) {
                if (material.click()) return true;
            }
        }
        // A right click on a screen that implements RightClickCloseHandler is always consumed. Any
        // other unclaimed button returns false.
        if (button == 1 && this instanceof RightClickCloseHandler handler) {
            handler.onRightClick();
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        mouseMoved(mouseX, mouseY);
        for (Material material : new ArrayList<>(materials)) {
            if (material.drag(mouseX, mouseY)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        mouseMoved(mouseX, mouseY);
        for (Material material : new ArrayList<>(materials)) {
            // Every material is told about the release, and the event is never reported as
            // consumed.
            material.release();
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        mouseMoved(mouseX, mouseY);
        for (Material material : new ArrayList<>(materials)) {
            // Only the vertical scroll amount is passed on; deltaX is ignored.
            if (material.scroll(deltaY)) return true;
        }
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
