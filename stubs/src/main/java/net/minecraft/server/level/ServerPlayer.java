// 替身：Minecraft 1.21.4 的 ServerPlayer（只含本模组调用的成员）
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import host.PayloadLink;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

/**
 * displayClientMessage is dropped here; the game sends it.
 */
public class ServerPlayer extends Player {
    public final MinecraftServer server;
    /** 发往该玩家客户端的线路；null 表示未连接 */
    public PayloadLink connection;

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile) {
        super(gameProfile);
        this.server = server;
    }
}
