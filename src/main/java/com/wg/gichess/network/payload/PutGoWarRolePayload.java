/*
 * Forwards a go-war role placement coordinate from one client to the named opponent's client,
 * which posts it to the board's event system as a PutGoWarRoleE.R event. The server does not read
 * the coordinate. It only looks up the opponent by name, drops the packet when no such player is
 * online, and otherwise re-sends the coordinate alone. A Coord travels as two ints, x then y.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.pubflow.EventManager;
import com.wg.gichess.pubflow.event.chessboard.PutGoWarRoleE;

import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * 放置出征角色网络数据包
 * 网络报文：放置出征角色 --PacketDistributor--> 转发给目标玩家 --> 目标玩家本地放置出征角色
 */
public class PutGoWarRolePayload {

    /**
     * 客户端到服务端
     */
    public static class C2S implements CustomPacketPayload {

        private final Coord coord;
        private final String enemyPlayer;

        public static final Type<C2S> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/put_go_war_role_c2s")));
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, pkt) -> pkt.encode(buf),
                C2S::new
        );

        public C2S(Coord coord, String enemyPlayer) {
            this.coord = coord;
            this.enemyPlayer = enemyPlayer;
        }

        public C2S(RegistryFriendlyByteBuf buf) {
            // Java evaluates arguments left to right, so the first readInt becomes x and the
            // second y, matching encode. For example, (3, 5) is written as 3, 5 and read back as
            // (3, 5); the opponent's name follows.
            this(new Coord(buf.readInt(), buf.readInt()), buf.readUtf());
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeInt(coord.x);
            buf.writeInt(coord.y);
            buf.writeUtf(enemyPlayer);
        }

        public static void handle(C2S payload, IPayloadContext context) {
            context.enqueueWork(() -> {               // 网络处理线程转回游戏主线程
                try {
                    ServerPlayer sender = (ServerPlayer) context.player();

                    // 转发给操作对象
                    ServerPlayer enemyPlayer = sender.server.getPlayerList().getPlayerByName(payload.enemyPlayer);
                    // No online player with that name: the placement is dropped with no reply to
                    // the sender.
                    if (enemyPlayer != null) {
                        // Only the coordinate is forwarded, so the receiving client does not learn
                        // the sender's name from this packet.
                        PutGoWarRolePayload.S2C forwardPayload = new PutGoWarRolePayload.S2C(payload.coord);
                        PacketDistributor.sendToPlayer(enemyPlayer, forwardPayload);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling put role C2S payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * 服务端到客户端
     */
    public static class S2C implements CustomPacketPayload {

        private final Coord coord;

        public static final Type<S2C> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/put_go_war_role_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, pkt) -> pkt.encode(buf),
                S2C::new
        );

        public S2C(Coord coord) {
            this.coord = coord;
        }

        public S2C(RegistryFriendlyByteBuf buf) {
            this(new Coord(buf.readInt(), buf.readInt()));
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeInt(coord.x);
            buf.writeInt(coord.y);
        }

        /**
         * Runs on the receiving client. The event is given the result of coord.clone() rather than
         * the payload's own Coord object, and EventManager.postToCB delivers it to the board.
         */
        public static void handle(S2C payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    // 放置出征事件
                    PutGoWarRoleE.R putGoWarRoleRE = new PutGoWarRoleE.R(payload.coord.clone());
                    // 发送至棋盘事件系统
                    EventManager.postToCB(putGoWarRoleRE);
                } catch (Exception e) {
                    // Failures are only logged; the sender gets no word that the placement was not
                    // applied.
                    Wg.LOGGER.error("Error handling put role S2C payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
