// 替身：Minecraft 1.21.4 的 ClientPacketListener（只含本模组调用的成员）：经 PayloadLink 发往服务端
package net.minecraft.client.multiplayer;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import host.PayloadLink;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener {
    private final PayloadLink link;
    /** 在线玩家表（真身由服务端的玩家信息包维护） */
    public final Map<UUID, PlayerInfo> playerInfoMap = new LinkedHashMap<>();

    public ClientPacketListener(PayloadLink link) {
        this.link = link;
    }

    public Collection<PlayerInfo> getOnlinePlayers() {
        return playerInfoMap.values();
    }

    public void send(CustomPacketPayload payload) {
        // No packet wrapping or encoding happens here.
        link.send(payload);
    }
}
