// 替身：Minecraft 1.21.4 的 Minecraft（只含本模组调用的成员）；GUI 大小 640x360
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final Window window = new Window(640, 360);
    public final Font font = new Font();
    public @Nullable Screen screen;
    public @Nullable LocalPlayer player;

    public static Minecraft getInstance() {
        return instance;
    }

    public Window getWindow() {
        return window;
    }

    /**
     * Here null simply clears the screen; Minecraft's setScreen may open a title or death screen
     * instead.
     */
    public void setScreen(@Nullable Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public @Nullable ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }
}
