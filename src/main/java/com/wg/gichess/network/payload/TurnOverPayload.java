/*
 * Relays an end-of-turn notice from one player's client to the opponent's client through the
 * server. The client sends C2S carrying the opponent's player name. The server looks that name up
 * among online players and sends them an empty S2C. The receiving client then ends the turn on its
 * global board through turnOverLocal. Both handlers queue their work with enqueueWork and log any
 * exception instead of throwing it.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.chessboard.ChessBoard;

import java.util.Objects;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public class TurnOverPayload {

    /**
     * 回合结束通知包<br/>
     * 从客户端发送到服务端 即 我方 -> 敌方
     */
    public static class C2S implements CustomPacketPayload {
        /**
         * Player name that the server resolves by exact name lookup; it is the only field sent on
         * the wire, as a UTF string.
         */
        private final String enemyPlayer;

        /**
         * Must differ from S2C.TYPE so each direction is routed to its own handler.
         */
        public static final CustomPacketPayload.Type<C2S> TYPE =
                new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/turn_over_c2s")));

        /**
         * Delegates to encode and the buffer constructor, so those two must write and read the
         * same fields in the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC =
                StreamCodec.of((buf, payload) -> payload.encode(buf), buf -> new C2S(buf));

        public C2S(String enemyPlayer) {
            this.enemyPlayer = enemyPlayer;
        }

        public C2S(RegistryFriendlyByteBuf buf) {
            this.enemyPlayer = buf.readUtf();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(this.enemyPlayer);
        }

        /**
         * Runs on the main thread through enqueueWork; the sender is cast to ServerPlayer, so this
         * handler expects to receive the packet on the server side.
         */
        public static void handle(C2S payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    // 获取敌方玩家并转发包
                    ServerPlayer sender = (ServerPlayer) context.player();
                    ServerPlayer enemyPlayer = sender.server.getPlayerList().getPlayerByName(payload.enemyPlayer);

                    // If the named player is offline or the name does not match, nothing is
                    // forwarded and the sender gets no reply.
                    if (enemyPlayer != null) {
                        // 创建S2C包，赋予敌方
                        S2C forwardPayload = new S2C();
                        PacketDistributor.sendToPlayer(enemyPlayer, forwardPayload);
                    }
                } catch (Exception e) {
                    // Failures are only logged, so a failed relay leaves both clients' turn state
                    // unchanged.
                    Wg.LOGGER.error("Error handling turn over C2S payload",e);
                }
            });
        }

        @Override
        public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * 回合结束通知包<br/>
     * 从服务端发送到客户端 即 敌方 -> 我方
     */
    public static class S2C implements CustomPacketPayload {
        public static final CustomPacketPayload.Type<S2C> TYPE =
                new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/turn_over_s2c")));

        /**
         * The packet body is empty: encode writes nothing and the buffer constructor reads
         * nothing.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC =
                StreamCodec.of((buf, payload) -> payload.encode(buf), buf -> new S2C(buf));

        // 此包无需额外数据，仅作为通知包类型标识
        public S2C() {
        }

        // 占位构造函数，用于网络编解码
        public S2C(RegistryFriendlyByteBuf buf) {
            // 无需读取数据
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            // 无需编码任何数据
        }

        /**
         * Acts on the client-wide User.chessBoard; if that is null, the resulting exception is
         * caught and logged below.
         */
        public static void handle(S2C payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    ChessBoard chessBoard = User.chessBoard;

                    // 收到敌方回合结束消息，在本地结束回合
                    chessBoard.turnOverLocal();
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling turn over S2C payload",e);
                }
            });
        }

        @Override
        public @NotNull CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
