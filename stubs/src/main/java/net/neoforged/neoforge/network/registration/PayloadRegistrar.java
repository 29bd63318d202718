// 替身：NeoForge 的 PayloadRegistrar（只含本模组调用的成员）：记下注册，供服务端/客户端按类型 id 收发
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** 一条注册：toServer 为 true 表示客户端发往服务端 */
    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, boolean toServer) {
    }

    /**
     * This stub keeps registrations in one public static map shared by every registrar, which
     * NeoForge does not expose.
     */
    public static final Map<ResourceLocation, Registration<?>> REGISTRATIONS = new LinkedHashMap<>();
    private final String version;

    public PayloadRegistrar(String version) {
        // In this stub the version only appears in the duplicate-registration message, whereas
        // NeoForge uses it for channel negotiation.
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return register(new Registration<>(type, reader, handler, true));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return register(new Registration<>(type, reader, handler, false));
    }

    private PayloadRegistrar register(Registration<?> registration) {
        if (REGISTRATIONS.putIfAbsent(registration.type().id(), registration) != null)
            throw new IllegalStateException("Duplicate payload registration " + registration.type().id() + " (version " + version + ")");
        return this;
    }

    /** 按注册的编解码器把数据包写成字节 */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> byte[] encode(T payload) {
        // NeoForge's PayloadRegistrar has no static encode or receive. This stub uses them to run
        // the registered codec and handler directly on byte arrays.
        Registration<T> registration = (Registration<T>) get(payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, payload);
        return buf.toByteArray();
    }

    /** 收到字节：按类型 id 解码并交给处理器；toServer 为接收方是否服务端 */
    public static void receive(boolean toServer, ResourceLocation id, byte[] bytes, IPayloadContext context) {
        receive(get(id), toServer, bytes, context);
    }

    private static <T extends CustomPacketPayload> void receive(Registration<T> registration, boolean toServer, byte[] bytes, IPayloadContext context) {
        if (registration.toServer() != toServer)
            throw new IllegalStateException("Payload " + registration.type().id() + " is not registered to be sent " + (toServer ? "to the server" : "to the client"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(bytes);
        T payload = registration.codec().decode(buf);
        if (buf.readableBytes() != 0)
            throw new IllegalStateException("Payload " + registration.type().id() + " left " + buf.readableBytes() + " unread bytes");
        registration.handler().handle(payload, context);
    }

    private static Registration<?> get(ResourceLocation id) {
        Registration<?> registration = REGISTRATIONS.get(id);
        if (registration == null) throw new IllegalStateException("Unregistered payload " + id);
        return registration;
    }
}
