// 替身：Minecraft 1.21.4 的 GuiGraphics（只含本模组调用的成员）：按变换后的位置记下一帧画了什么
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * This stub records each draw's transformed bounding box in drawn instead of rendering, unlike
 * Minecraft's GuiGraphics, which draws to the screen.
 */
public class GuiGraphics {
    public enum Kind { TEXT, TEXTURE, FILL }

    /** 一次绘制：屏幕坐标下的外接矩形；content 为文字或贴图路径 */
    public record Drawn(Kind kind, String content, int x, int y, int w, int h, int argb) {
    }

    /** 本帧记录（按绘制顺序；完全在剪裁区外的不记） */
    public final List<Drawn> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final Deque<int[]> scissorStack = new ArrayDeque<>();
    private final Minecraft minecraft;

    public GuiGraphics(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record(Kind.FILL, "", Math.min(x1, x2), Math.min(y1, y2), Math.max(x1, x2), Math.max(y1, y2), color);
    }

    public int drawString(Font font, String text, int x, int y, int color) {
        return drawString(font, text, x, y, color, true);
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        int width = font.width(text);
        // 同原版 Font.adjustColor：几乎全透明的颜色按不透明处理
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        record(Kind.TEXT, text, x, y, x + width, y + font.lineHeight, argb);
        return x + width + (dropShadow ? 1 : 0);
    }

    public int drawString(Font font, Component text, int x, int y, int color) {
        return drawString(font, text.getString(), x, y, color, true);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void blit(Function<ResourceLocation, RenderType> renderTypeGetter, ResourceLocation atlasLocation, int x, int y,
                     float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        blit(renderTypeGetter, atlasLocation, x, y, uOffset, vOffset, width, height, textureWidth, textureHeight, -1);
    }

    public void blit(Function<ResourceLocation, RenderType> renderTypeGetter, ResourceLocation atlasLocation, int x, int y,
                     float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight, int color) {
        RenderType renderType = renderTypeGetter.apply(atlasLocation);
        record(Kind.TEXTURE, renderType.texture.toString(), x, y, x + width, y + height, color);
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        int[] box = transform(x1, y1, x2, y2);
        int[] parent = scissorStack.peekLast();
        if (parent != null) {
            box = new int[]{Math.max(box[0], parent[0]), Math.max(box[1], parent[1]),
                    Math.min(box[2], parent[2]), Math.min(box[3], parent[3])};
        }
        scissorStack.addLast(box);
    }

    public void disableScissor() {
        if (scissorStack.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissorStack.removeLast();
    }

    private void record(Kind kind, String content, float x1, float y1, float x2, float y2, int argb) {
        int[] box = transform(x1, y1, x2, y2);
        int[] scissor = scissorStack.peekLast();
        // A draw wholly outside the scissor is dropped, and a partly clipped one is recorded
        // whole, whereas Minecraft's GuiGraphics clips the pixels themselves.
        if (scissor != null && (box[2] <= scissor[0] || box[0] >= scissor[2] || box[3] <= scissor[1] || box[1] >= scissor[3])) return;
        drawn.add(new Drawn(kind, content, box[0], box[1], box[2] - box[0], box[3] - box[1], argb));
    }

    /** 矩形四角经当前姿态变换后的外接矩形 {x1,y1,x2,y2} */
    private int[] transform(float x1, float y1, float x2, float y2) {
        Matrix4f m = pose.last().pose();
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (float[] c : new float[][]{{x1, y1}, {x2, y1}, {x1, y2}, {x2, y2}}) {
            Vector3f v = m.transformPosition(new Vector3f(c[0], c[1], 0));
            minX = Math.min(minX, v.x);
            minY = Math.min(minY, v.y);
            maxX = Math.max(maxX, v.x);
            maxY = Math.max(maxY, v.y);
        }
        return new int[]{Math.round(minX), Math.round(minY), Math.round(maxX), Math.round(maxY)};
    }
}
