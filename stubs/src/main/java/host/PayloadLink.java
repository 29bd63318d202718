// 宿主自有：数据包线路（替身 ClientPacketListener / ServerPlayer 经它收发；联机时为 HostServer 的 TCP 连接）
package host;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

@FunctionalInterface
public interface PayloadLink {
    void send(CustomPacketPayload payload);

    /** 没有服务端连接：记下并丢弃 */
    PayloadLink DROP = payload -> System.out.println("[网络] 无服务端连接，丢弃数据包 " + payload.type().id());
}
