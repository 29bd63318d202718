// 替身：NeoForge 的 PacketDistributor（只含本模组调用的成员）：经当前连接发送
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... payloads) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection this stub logs and drops the payload, whereas NeoForge fails with a
        // NullPointerException.
        if (connection == null) {
            System.out.println("[网络] 未连接服务端，丢弃数据包 " + payload.type().id());
            return;
        }
        connection.send(payload);
        for (CustomPacketPayload p : payloads) connection.send(p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        if (player.connection == null) {
            System.out.println("[网络] " + player.getScoreboardName() + " 未连接，丢弃数据包 " + payload.type().id());
            return;
        }
        player.connection.send(payload);
        for (CustomPacketPayload p : payloads) player.connection.send(p);
    }
}
