/*
 * Carries an invitee's answer back to the inviter through the server. The server forwards the
 * answer only if the sender is the named target and a matching entry in
 * InvitePayload.C2S.pendingInvites is removed. An accepted pair is then kept in acceptedInvites.
 * The server can also build an S2C directly, as InvitePayload.C2S does for a self-invite or an
 * offline target. On the inviter's client, S2C shows the message and clears the waiting state. On
 * acceptance it also starts the online game locally and sends an OnlineBattlePayload.C2S with the
 * inviter's settings.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.material.battlelobbyscreen.onlinescreen.OnlineMEntry;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

//邀请回复
public class InviteReplayPayload {
    /**
     * Sent by the invited client, with accept true only for an automatic acceptance.
     */
    public static class C2S implements CustomPacketPayload {
        private final boolean accept;
        private final String message;
        private final String inviterName;
        private final String targetPlayerName;
        /**
         * The id differs from the invite ids so both packets can be registered side by side.
         */
        public static final CustomPacketPayload.Type<C2S> TYPE = new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/invite_replay_c2s")));
        //服务端：已接受、尚未发出对局设置的邀请（邀请者, 被邀请者）
        public static final Set<Map.Entry<String, String>> acceptedInvites = new HashSet<>();
        /**
         * The wire order is accept, message, inviter and target. Both constructors and encode
         * follow it.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                (buf) -> new C2S(buf)
        );
        public C2S(boolean accept, String message, String inviterName, String targetPlayerName) {
            this.accept = accept;
            this.message = message;
            this.inviterName = inviterName;
            this.targetPlayerName = targetPlayerName;
        }
        public C2S(RegistryFriendlyByteBuf buf) {
            this.accept = buf.readBoolean();
            this.message = buf.readUtf();
            this.inviterName = buf.readUtf();
            this.targetPlayerName = buf.readUtf();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeBoolean(this.accept);
            buf.writeUtf(this.message);
            buf.writeUtf(this.inviterName);
            buf.writeUtf(this.targetPlayerName);
        }

        /**
         * Runs on the server's main thread via enqueueWork. Any failure is logged and the reply is
         * dropped.
         */
        public static void handle(C2S payload, IPayloadContext context){
            context.enqueueWork(() -> {
                try {
                    ServerPlayer hostPlayer = (ServerPlayer) context.player();
                    // If the inviter has gone offline, the reply is dropped and its pending entry
                    // is left in place.
                    ServerPlayer inviterPlayer = hostPlayer.server.getPlayerList().getPlayerByName(payload.inviterName);
                    if (inviterPlayer == null) return;
                    //只转发发送者本人对其收到的邀请的回复
                    Map.Entry<String, String> invite = Map.entry(inviterPlayer.getScoreboardName(), hostPlayer.getScoreboardName());
                    // The && stops before remove when the sender is not the named target, so such
                    // a packet cannot clear someone else's invite. remove returns true only once,
                    // so a repeated reply to the same invite is not forwarded.
                    if (hostPlayer.getScoreboardName().equals(payload.targetPlayerName) && InvitePayload.C2S.pendingInvites.remove(invite)) {
                        // Only acceptances are recorded. A refusal just ends the pending invite.
                        if (payload.accept) acceptedInvites.add(invite);
                        S2C forwardPayload = new S2C(payload);
                        PacketDistributor.sendToPlayer(inviterPlayer, forwardPayload);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling invite replay C2S payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Delivered to the inviter's client, either as a forwarded reply or as a direct refusal from
     * the server.
     */
    public static class S2C implements CustomPacketPayload {
        private final boolean accept;
        private final String message;
        private final String inviterName;
        private final String targetPlayerName;
        public static final CustomPacketPayload.Type<S2C> TYPE = new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/invite_replay_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                (buf) -> new S2C(buf)
        );

        /**
         * Copies every field of the invitee's reply, so the inviter sees that message as written.
         */
        public S2C(C2S payload) {
            this.accept = payload.accept;
            this.message = payload.message;
            this.inviterName = payload.inviterName;
            this.targetPlayerName = payload.targetPlayerName;
        }

        /**
         * Used by the server for replies that never went through an invitee, such as a self-invite
         * or an offline target.
         */
        public S2C(boolean accept, String message, String inviterName, String targetPlayerName) {
            this.accept = accept;
            this.message = message;
            this.inviterName = inviterName;
            this.targetPlayerName = targetPlayerName;
        }
        public S2C(RegistryFriendlyByteBuf buf) {
            this.accept = buf.readBoolean();
            this.message = buf.readUtf();
            this.inviterName = buf.readUtf();
            this.targetPlayerName = buf.readUtf();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeBoolean(this.accept);
            buf.writeUtf(this.message);
            buf.writeUtf(this.inviterName);
            buf.writeUtf(this.targetPlayerName);
        }

        /**
         * Runs on the inviter's client thread. Both branches show the message and remove the
         * waiting state.
         */
        public static void handle(S2C payload, IPayloadContext context){
            context.enqueueWork(() -> {
                try {
                    if (!payload.accept){
                        User.sendPromptBoxA(payload.message);
                        OnlineMEntry.unWaiting();
                    } else {
                        User.sendPromptBoxA(payload.message);
                        //去除等待效果
                        OnlineMEntry.unWaiting();
                        //开始联机对局
                        User.onlineStart(true, payload.targetPlayerName);
                        User.chessBoard.onlineStart();
                        //发送对局信息
                        OnlineBattlePayload.C2S onlineBattle = new OnlineBattlePayload.C2S(payload.inviterName, payload.targetPlayerName,
                                User.positionType, User.goWarRoleNum, User.constellationLockNum, User.celestialJudgmentRound);
                        // The battle settings come from the inviter's current User fields. Only
                        // the inviter sends them, after acceptance.
                        PacketDistributor.sendToServer(onlineBattle);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling invite replay S2C payload", e);
                }
            });
        }

        /**
         * Returns the id matched to this class's codec and handler.
         */
        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
