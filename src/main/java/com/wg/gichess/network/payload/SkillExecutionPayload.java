/*
 * Relays a skill use from one client to the named opponent's client, which replays it on its own
 * board. The packet carries a skill id, the id of the role piece that owns it, and a list of
 * target coordinates. On the wire the strings come first: skill id, role id, and in C2S the
 * opponent's name. A count then follows, then that many x, y int pairs. The receiver looks up the
 * role on User.chessBoard and then the skill on that role. It acts only when the skill is a
 * BottomSkill. A missing board or role, or any other skill type, makes the packet a no-op.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.skill.BottomSkill;
import com.wg.gichess.chess.skill.Skill;
import com.wg.gichess.chessboard.ChessBoard;

import java.util.ArrayList;
import java.util.List;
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
 * 技能执行网络数据包
 * 网络报文：技能执行请求 --PacketDistributor--> 转发给目标玩家 --> 目标玩家执行技能效果
 */
public class SkillExecutionPayload {

    /**
     * 客户端到服务端
     */
    public static class C2S implements CustomPacketPayload {
        private final String skillId;
        private final List<Coord> coords;
        private final String roleChessId;
        private final String enemyPlayer;

        public static final Type<C2S> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/skill_execution_c2s")));
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, pkt) -> pkt.encode(buf),
                C2S::new
        );

        public C2S(String skillId, List<Coord> coords, String roleChessId, String enemyPlayer) {
            this.skillId = skillId;
            // The list reference is stored as given. Decoding builds a new ArrayList instead.
            this.coords = coords;
            this.roleChessId = roleChessId;
            this.enemyPlayer = enemyPlayer;
        }

        /**
         * The field read order differs from the constructor's parameter order: the strings come
         * before the coordinates, matching encode.
         */
        public C2S(RegistryFriendlyByteBuf buf) {
            this.skillId = buf.readUtf();
            this.roleChessId = buf.readUtf();
            this.enemyPlayer = buf.readUtf();

            // The count is read as an int before the pairs. For example, coordinates (1, 2) and
            // (3, 4) arrive as 2, 1, 2, 3, 4. A count of zero or below skips the loop and leaves
            // an empty list.
            int coordCount = buf.readInt();
            this.coords = new ArrayList<>();
            for (int i = 0; i < coordCount; i++) {
                this.coords.add(new Coord(buf.readInt(), buf.readInt()));
            }
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(skillId);
            buf.writeUtf(roleChessId);
            buf.writeUtf(enemyPlayer);

            // The size is written first so the reader knows how many x, y pairs follow.
            buf.writeInt(coords.size());
            for (Coord coord : coords) {
                buf.writeInt(coord.x);
                buf.writeInt(coord.y);
            }
        }

        public static void handle(C2S payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    ServerPlayer sender = (ServerPlayer) context.player();

                    // 转发给目标玩家
                    ServerPlayer enemyPlayer = sender.server.getPlayerList().getPlayerByName(payload.enemyPlayer);

                    // No online player with that name: the skill use is dropped with no reply to
                    // the sender.
                    if (enemyPlayer != null) {
                        // The opponent's name is left out, and the decoded list object is handed
                        // on as is.
                        S2C forwardPayload = new S2C(payload.skillId, payload.coords, payload.roleChessId);
                        PacketDistributor.sendToPlayer(enemyPlayer, forwardPayload);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling skill execution C2S payload", e);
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
        private final String skillId;
        private final List<Coord> coords;
        private final String roleChessId;

        public static final Type<S2C> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/skill_execution_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, pkt) -> pkt.encode(buf),
                S2C::new
        );

        public S2C(String skillId, List<Coord> coords, String roleChessId) {
            this.skillId = skillId;
            this.coords = coords;
            this.roleChessId = roleChessId;
        }

        public S2C(RegistryFriendlyByteBuf buf) {
            this.skillId = buf.readUtf();
            this.roleChessId = buf.readUtf();

            int coordCount = buf.readInt();
            this.coords = new ArrayList<>();
            for (int i = 0; i < coordCount; i++) {
                this.coords.add(new Coord(buf.readInt(), buf.readInt()));
            }
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(skillId);
            buf.writeUtf(roleChessId);

            buf.writeInt(coords.size());
            for (Coord coord : coords) {
                buf.writeInt(coord.x);
                buf.writeInt(coord.y);
            }
        }

        public static void handle(S2C payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    ChessBoard chessBoard = User.chessBoard;
                    // A client with no board yet ignores the packet.
                    if (chessBoard != null) {
                        RoleChess roleChess = chessBoard.findRoleChessById(payload.roleChessId);
                        if (roleChess != null) {
                            Skill skill = roleChess.findSkillById(payload.skillId);

                            // A skill id the role does not have, or a skill that is not a
                            // BottomSkill, is ignored without a log entry.
                            if (skill instanceof BottomSkill bottomSkill) {
                                // sendEventLocal receives the same coordinate list that was
                                // decoded from the packet.
                                bottomSkill.sendEventLocal(payload.coords);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Only unexpected exceptions reach this log; the lookups that find nothing
                    // return quietly above.
                    Wg.LOGGER.error("Error handling skill execution S2C payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
