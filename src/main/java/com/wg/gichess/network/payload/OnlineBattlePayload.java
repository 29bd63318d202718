/*
 * Relays a battle setup from the inviting player's client, through the server, to the invited
 * player's client, which then builds the board for an online match. The server forwards only when
 * it finds the target online and can remove the (host, target) pair from
 * InviteReplayPayload.C2S.acceptedInvites. Removing the pair consumes it, so a repeated packet
 * finds nothing to remove and is dropped unless the pair has been added again. S2C carries the
 * same six fields in the same wire order. On the receiving client its handler stores them in
 * static User fields before building the board from them.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.audio.Audio;
import com.wg.gichess.audio.AudioManager;
import com.wg.gichess.material.map.PositionType;

import java.util.Map;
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
 * 线上对战请求处理类
 */
public class OnlineBattlePayload {

    /**
     * 客户端到服务端
     */
    public static class C2S implements CustomPacketPayload {
        private final String inviterName;
        private final String targetPlayerName;
        /**
         * Sent as its ordinal, so sender and receiver must list the PositionType constants in the
         * same order for a number to mean the same position.
         */
        private final PositionType positionType;
        private final int goWarRoleNum;
        private final int constellationLockNum;
        private final int celestialJudgmentRound;

        public static final Type<C2S> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/game_config_c2s")));
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                C2S::new
        );

        public C2S(String inviterName, String targetPlayerName, PositionType positionType,
                   int goWarRoleNum, int constellationLockNum, int celestialJudgmentRound) {
            this.inviterName = inviterName;
            this.targetPlayerName = targetPlayerName;
            this.positionType = positionType;
            this.goWarRoleNum = goWarRoleNum;
            this.constellationLockNum = constellationLockNum;
            this.celestialJudgmentRound = celestialJudgmentRound;
        }

        public C2S(RegistryFriendlyByteBuf buf) {
            // Reads fields in the order encode writes them: two UTF strings, the PositionType
            // ordinal, then three ints. An ordinal outside 0 to values().length - 1 throws
            // ArrayIndexOutOfBoundsException during decoding.
            this(
                    buf.readUtf(),
                    buf.readUtf(),
                    PositionType.values()[buf.readInt()],
                    buf.readInt(),
                    buf.readInt(),
                    buf.readInt()
            );
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(inviterName);
            buf.writeUtf(targetPlayerName);
            buf.writeInt(positionType.ordinal());
            buf.writeInt(goWarRoleNum);
            buf.writeInt(constellationLockNum);
            buf.writeInt(celestialJudgmentRound);
        }

        /**
         * Runs on the server; enqueueWork defers the lookup and the send to the main game thread.
         */
        public static void handle(C2S payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    // 获取目标玩家
                    ServerPlayer hostPlayer = (ServerPlayer) context.player();
                    // The host is the player on the sending connection, not the inviterName in the
                    // payload. The name lookup returns null when no online player matches.
                    ServerPlayer targetPlayer = hostPlayer.server.getPlayerList().getPlayerByName(payload.targetPlayerName);

                    // 检查目标玩家是否存在，且已接受发送者的邀请
                    if (targetPlayer == null || !InviteReplayPayload.C2S.acceptedInvites.remove(
                            Map.entry(hostPlayer.getScoreboardName(), targetPlayer.getScoreboardName()))) {
                        // Drops the packet without any reply when the target is offline or the
                        // (host, target) pair was not in acceptedInvites.
                        return;
                    }

                    // 转发邀请给目标玩家
                    S2C onlineBattle = new S2C(payload);
                    // The S2C copy keeps all six fields, so the target receives the host's exact
                    // settings, including both names.
                    PacketDistributor.sendToPlayer(targetPlayer, onlineBattle);

                } catch (Exception e) {
                    // Failures are only logged; the host is not told that forwarding failed.
                    Wg.LOGGER.error("Error handling game config C2S payload", e);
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
        private final String inviterName;
        private final String targetPlayerName;
        private final PositionType positionType;
        private final int goWarRoleNum;
        private final int constellationLockNum;
        private final int celestialJudgmentRound;

        public static final Type<S2C> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/game_settings_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                S2C::new
        );

        public S2C(C2S payload) {
            this.inviterName = payload.inviterName;
            this.targetPlayerName = payload.targetPlayerName;
            this.positionType = payload.positionType;
            this.goWarRoleNum = payload.goWarRoleNum;
            this.constellationLockNum = payload.constellationLockNum;
            this.celestialJudgmentRound = payload.celestialJudgmentRound;
        }

        public S2C(RegistryFriendlyByteBuf buf) {
            this.inviterName = buf.readUtf();
            this.targetPlayerName = buf.readUtf();
            this.positionType = PositionType.values()[buf.readInt()];
            this.goWarRoleNum = buf.readInt();
            this.constellationLockNum = buf.readInt();
            this.celestialJudgmentRound = buf.readInt();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(inviterName);
            buf.writeUtf(targetPlayerName);
            buf.writeInt(positionType.ordinal());
            buf.writeInt(goWarRoleNum);
            buf.writeInt(constellationLockNum);
            buf.writeInt(celestialJudgmentRound);
        }

        public static void handle(S2C payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    // Overwrites this client's static match settings; values from any earlier
                    // match are lost.
                    User.positionType = payload.positionType;
                    User.goWarRoleNum = payload.goWarRoleNum;
                    User.constellationLockNum = payload.constellationLockNum;
                    User.celestialJudgmentRound = payload.celestialJudgmentRound;

                    // 播放背景音乐
                    Audio audio = User.positionType.bgm;
                    AudioManager.playAudio(audio);
                    // 初始化棋盘
                    User.chessBoard = PositionType.getCB(User.positionType);
                    // getCB builds a board for the position type just stored, and it replaces any
                    // earlier User.chessBoard. initUpdate is called before onlineStart.
                    User.chessBoard.initUpdate();
                    User.chessBoard.onlineStart();

                } catch (Exception e) {
                    // An exception after the User fields are set, for example from playAudio,
                    // leaves the new settings in place but User.chessBoard unchanged.
                    Wg.LOGGER.error("Error handling game settings S2C payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
