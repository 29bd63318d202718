/*
 * Carries a chess invite from one client, through the server, to another client. The inviter's
 * client sends C2S with the target's name. The server checks that the target is someone else and
 * is online. If not, it answers the sender at once with an InviteReplayPayload.S2C refusal. If so,
 * it records the (sender, target) pair in pendingInvites and forwards an S2C to the target. The
 * target's client reads its current screen and User.gameMode, then answers through
 * InviteReplayPayload.C2S. The server matches that answer against the recorded pair.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.chessboard.GameModes;
import com.wg.gichess.screen.FastScreen;
import com.wg.gichess.screen.OpenScreen;

import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the two directions of the invite packet as nested payload types.
 */
public class InvitePayload {
    public static class C2S implements CustomPacketPayload {
       private final String targetPlayerName;
       private final String inviterName;
        /**
         * ResourceLocation.tryBuild returns null for an invalid id, so requireNonNull makes a bad
         * id fail when the class loads rather than at send time.
         */
        public static final CustomPacketPayload.Type<C2S> TYPE = new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/invite_c2s")));
        //服务端：已转发、尚未回复的邀请（邀请者, 被邀请者）
        public static final Set<Map.Entry<String, String>> pendingInvites = new HashSet<>();
        /**
         * The encoder writes the target name, then the inviter name. The decoding constructor must
         * read them in the same order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                (buf) -> new C2S(buf)
        );
        //客户端邀请
        public C2S(String targetPlayerName, String inviterName) {
            this.targetPlayerName = targetPlayerName;
            this.inviterName = inviterName;
        }
        //服务端解码
        public C2S(RegistryFriendlyByteBuf buf) {
            this.targetPlayerName = buf.readUtf();
            this.inviterName = buf.readUtf();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(this.targetPlayerName);
            buf.writeUtf(this.inviterName);
        }

        /**
         * Runs on the server. enqueueWork moves the body onto the main server thread, so the
         * player list and pendingInvites are used there. Any exception is logged and the packet is
         * dropped.
         */
        public static void handle(C2S payload, IPayloadContext context){
            context.enqueueWork(() -> {
                try {
                    // The cast holds because this handler is registered with playToServer, so the
                    // sender is always a server-side player.
                    ServerPlayer hostPlayer = (ServerPlayer) context.player();
                    // Self-invites are answered straight away with a refusal, and no pending entry
                    // is created.
                    if (hostPlayer.getScoreboardName().equals(payload.targetPlayerName)){
                        //是自己，直接返回结果
                        InviteReplayPayload.S2C replay = new InviteReplayPayload.S2C(false, "不能邀请自己", payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToPlayer(hostPlayer, replay);
                        return;
                    }
                    // getPlayerByName searches only online players, so null covers an unknown name
                    // as well as an offline one.
                    ServerPlayer targetPlayer = hostPlayer.server.getPlayerList().getPlayerByName(payload.targetPlayerName);
                    if (targetPlayer == null) {
                        //玩家不在线，直接返回结果
                        InviteReplayPayload.S2C replay = new InviteReplayPayload.S2C(false, "玩家不在线", payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToPlayer(hostPlayer, replay);
                        return;
                    }
                    //邀请者以发送者为准
                    pendingInvites.add(Map.entry(hostPlayer.getScoreboardName(), targetPlayer.getScoreboardName()));
                    // The forwarded packet names the real sender as inviter. The target name stays
                    // as the client typed it, and the receiving client checks it against its own
                    // name.
                    S2C replay = new S2C(payload.targetPlayerName,hostPlayer.getScoreboardName());
                    PacketDistributor.sendToPlayer(targetPlayer, replay);
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling invite C2S payload", e);
                }
            });
        }
        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static class S2C implements CustomPacketPayload {
        private final String targetPlayerName;
        private final String inviterName;
        public static final CustomPacketPayload.Type<S2C> TYPE = new CustomPacketPayload.Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/invite_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                (buf) -> new S2C(buf)
        );
        //服务端转发数据
        public S2C(String targetPlayerName, String inviterName) {
            this.targetPlayerName = targetPlayerName;
            this.inviterName = inviterName;
        }
        //客户端解码
        public S2C(RegistryFriendlyByteBuf buf) {
            this.targetPlayerName = buf.readUtf();
            this.inviterName = buf.readUtf();
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(this.targetPlayerName);
            buf.writeUtf(this.inviterName);
        }

        /**
         * Runs on the receiving client. enqueueWork defers the body to the client main thread,
         * where Minecraft.getInstance() state can be read.
         */
        public static void handle(S2C payload, IPayloadContext context){
            context.enqueueWork(() -> {
                try {
                    LocalPlayer player = Minecraft.getInstance().player;
                    // Without a local player nothing is sent back, so the inviter gets no reply.
                    if (player == null) return;
                    //只处理发给自己的邀请
                    if (!player.getScoreboardName().equals(payload.targetPlayerName)) return;
                    // A null screen also fails instanceof. The player then gets a chat notice, and
                    // the inviter gets a refusal.
                    if (!(Minecraft.getInstance().screen instanceof FastScreen)) {
                        player.displayClientMessage(Component.literal("旅行者，您收到来自 %s 的邀请，请原神启动".formatted(payload.inviterName)),false);
                        InviteReplayPayload.C2S replay = new InviteReplayPayload.C2S(false,"%s 未原神启动".formatted(player.getScoreboardName()), payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToServer(replay);
                        return;
                    }
                    // This is an exact class comparison, so only OpenScreen itself counts as still
                    // loading, not its subclasses.
                    if (Minecraft.getInstance().screen.getClass() == OpenScreen.class){
                        InviteReplayPayload.C2S replay = new InviteReplayPayload.C2S(false,"%s 正在加载中".formatted(player.getScoreboardName()), payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToServer(replay);
                        return;
                    }
                    // The invite is accepted automatically only when the game mode is IDLE.
                    // onlineStart gets false here, while the inviter's side passes true in
                    // InviteReplayPayload.S2C.
                    if (User.gameMode == GameModes.IDLE) { //同意邀请
                        User.onlineStart(false, payload.inviterName);
                        User.sendPromptBoxA("您同意了 %s 的邀请".formatted(payload.inviterName));
                        // The inviter and target names are echoed back unchanged so the server can
                        // rebuild the same pair to look up.
                        InviteReplayPayload.C2S replay = new InviteReplayPayload.C2S(true, "%s 接受了邀请".formatted(player.getScoreboardName()), payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToServer(replay);
                    } else { //空闲时才有效
                        User.sendPromptBoxA("您收到来自 %s 的邀请，仅空闲时有效".formatted(payload.inviterName));
                        InviteReplayPayload.C2S replay = new InviteReplayPayload.C2S(false,"%s 正忙碌".formatted(player.getScoreboardName()), payload.inviterName, payload.targetPlayerName);
                        PacketDistributor.sendToServer(replay);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling invite S2C payload", e);
                }
            });
        }

        /**
         * Returns the id the registrar matched to STREAM_CODEC and handle.
         */
        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
