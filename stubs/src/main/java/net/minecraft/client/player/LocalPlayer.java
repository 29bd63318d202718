// 替身：Minecraft 1.21.4 的 LocalPlayer（只含本模组调用的成员）：消息打印到标准输出
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(GameProfile gameProfile, ClientPacketListener connection) {
        super(gameProfile);
        this.connection = connection;
    }

    @Override
    public void displayClientMessage(Component message, boolean overlay) {
        System.out.println((overlay ? "[动作栏] " : "[聊天] ") + message.getString());
    }
}
