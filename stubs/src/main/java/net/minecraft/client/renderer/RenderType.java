// 替身：Minecraft 1.21.4 的 RenderType（只含本模组调用的成员）
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private final String name;
    public final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) {
        this.name = name;
        this.texture = texture;
    }

    /**
     * New object per call; the game caches per texture.
     */
    public static RenderType guiTextured(ResourceLocation texture) {
        return new RenderType("gui_textured", texture);
    }

    @Override
    public String toString() {
        return name + "[" + texture + "]";
    }
}
