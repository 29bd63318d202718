// 替身：Minecraft 1.21.4 的 Player（只含本模组调用的成员）
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;

public abstract class Player {
    private final GameProfile gameProfile;

    protected Player(GameProfile gameProfile) {
        this.gameProfile = gameProfile;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public String getScoreboardName() {
        return gameProfile.getName();
    }

    /**
     * ServerPlayer inherits this no-op; Minecraft's sends the message.
     */
    public void displayClientMessage(Component message, boolean overlay) {
    }
}
