// 替身：Minecraft 1.21.4 的 MinecraftServer（只含本模组调用的成员）
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final PlayerList playerList = new PlayerList();

    public PlayerList getPlayerList() {
        return playerList;
    }
}
