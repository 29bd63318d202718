/*
 * Base drawable: a texture location, a position, and sizes kept as both ints and floats. The
 * static fields are the per-frame render state and must be set before any render, hit test or text
 * measurement. render translates to (x, y) and calls render00, which blits at the current origin.
 * Subclasses override render, onClick, drag, scroll and release, and click routes a hit to
 * onClick.
 */
package com.wg.gichess.material;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Function;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/**
 * 素材：带位置和大小的贴图，所有组件的基类；静态字段是每帧的渲染环境（由 FastScreen 设置）
 */
public class Material {
    public static PoseStack poseStack;
    public static GuiGraphics guiGraphics;
    public static Font font;
    public static float delta;
    public static int width, height;
    public static double mouseX, mouseY;
    /**
     * Every blit in this class uses the guiTextured render type.
     */
    public static final Function<ResourceLocation, RenderType> RENDER_FUNCTION = RenderType::guiTextured;

    public int x, y;
    /**
     * The int sizes feed render00 and isMouseOn, and the float sizes feed render00f. Both setters
     * keep the two pairs in step.
     */
    public int widthh, heightt;
    public float widthhf, heighttf;
    public ResourceLocation resourceLocation;

    public Material(String path) {
        //只构建路径，不加载贴图（很多地方每帧都会 new）
        resourceLocation = ResourceLocation.fromNamespaceAndPath("wg", "gichess/" + path);
    }

    public Material(String path, int x, int y) {
        this(path);
        this.x = x;
        this.y = y;
    }

    public void render() {
        poseStack.pushPose();
        poseStack.translate(x, y, 0);
        render00();
        poseStack.popPose();
    }

    public void render(int w, int h, int argbColor) {
        poseStack.pushPose();
        poseStack.translate(x, y, 0);
        render00(w, h, argbColor);
        poseStack.popPose();
    }

    /**
     * 在当前原点绘制
     */
    public void render00() {
        render00(widthh, heightt);
    }

    public void render00(int w, int h) {
        // The texture size is passed equal to the drawn region, so the whole image is stretched to
        // w by h.
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, w, h, w, h);
    }

    public void render00(int w, int h, int argbColor) {
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, w, h, w, h, argbColor);
    }

    /**
     * 在当前原点按浮点大小绘制：大小乘 5，再以 0.2 缩放绘制
     */
    public void render00f() {
        render00f(widthhf, heighttf);
    }

    public void render00f(float w, float h) {
        // Multiplying by 5 before truncating keeps a fifth of a pixel of precision. For example, a
        // width of 10.3 becomes 51 and is drawn at scale 0.2 as 10.2 pixels.
        int w5 = (int) (w * 5);
        int h5 = (int) (h * 5);
        poseStack.pushPose();
        poseStack.scale(0.2f, 0.2f, 1);
        guiGraphics.blit(RENDER_FUNCTION, resourceLocation, 0, 0, 0, 0, w5, h5, w5, h5);
        poseStack.popPose();
    }

    public void setSize(int w, int h) {
        widthh = w;
        heightt = h;
        widthhf = w;
        heighttf = h;
    }

    public void setSize(int s) {
        setSize(s, s);
    }

    public void setSizef(float w, float h) {
        widthhf = w;
        heighttf = h;
        // The int copies truncate toward zero, so 10.9 becomes 10.
        widthh = (int) w;
        heightt = (int) h;
    }

    public void setXY(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public boolean isMouseOn() {
        // Both edges count as inside. With x = 10 and widthh = 20, mouse x from 10 to 30 inclusive
        // hits.
        return !(mouseX < x || mouseX > x + widthh || mouseY < y || mouseY > y + heightt);
    }

    /**
     * 左键点击，返回 true 表示已处理
     */
    public boolean click() {
        // Returning true tells the caller the click was used here.
        if (isMouseOn()) {
            onClick();
            return true;
        }
        return false;
    }

    public void onClick() {
    }

    /**
     * 拖动，返回 true 表示已处理
     */
    public boolean drag(double mx, double my) {
        return false;
    }

    /**
     * 松开鼠标
     */
    public void release() {
    }

    /**
     * 滚动，返回 true 表示已处理
     */
    public boolean scroll(double dy) {
        return false;
    }
}
