/*
 * Relays a go-war role choice (role name, level, constellation, skin) from one client to the named
 * opponent's client, which builds the role piece itself and hands it to its board. C2S carries the
 * opponent's name only for routing. The server drops the packet when that player is offline and
 * otherwise sends an S2C without the name. The receiver relies on User.chessBoard already being
 * set, for example by OnlineBattlePayload.S2C. The new role joins whichever team the board says is
 * taking the current turn.
 */
package com.wg.gichess.network.payload;

import com.wg.Wg;
import com.wg.gichess.User;
import com.wg.gichess.chess.Coord;
import com.wg.gichess.chess.rolechess.RoleChess;
import com.wg.gichess.chess.rolechess.RoleFactoryV1;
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

/**
 * 选择出征角色网络数据包
 * 网络报文：选择角色 --PacketDistributor--> 转发给目标玩家 --> 目标玩家本地创建角色
 */
public class SelectGoWarRolePayload {

    /**
     * 客户端到服务端
     */
    public static class C2S implements CustomPacketPayload {
        private final String roleName;
        private final int level;
        private final int constellation;
        private final int skin;
        private final String enemyPlayer;

        public static final Type<C2S> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/select_go_war_role_c2s")));
        public static final StreamCodec<RegistryFriendlyByteBuf, C2S> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                C2S::new
        );

        public C2S(String roleName, int level, int constellation, int skin, String enemyPlayer) {
            this.roleName = roleName;
            this.level = level;
            this.constellation = constellation;
            this.skin = skin;
            this.enemyPlayer = enemyPlayer;
        }

        /**
         * Reads roleName, level, constellation, skin, then enemyPlayer, the same order encode
         * writes them.
         */
        public C2S(RegistryFriendlyByteBuf buf) {
            this(
                buf.readUtf(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt(),
                buf.readUtf()
            );
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(roleName);
            buf.writeInt(level);
            buf.writeInt(constellation);
            buf.writeInt(skin);
            buf.writeUtf(enemyPlayer);
        }

        public static void handle(C2S payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    ServerPlayer sender = (ServerPlayer) context.player();

                    // 转发给操作对象
                    ServerPlayer enemyPlayer = sender.server.getPlayerList().getPlayerByName(payload.enemyPlayer);

                    // An offline or unknown opponent name means the choice is silently dropped.
                    if (enemyPlayer != null) {
                        // The routing name is left out; the receiving client gets only what it
                        // needs to rebuild the role.
                        S2C forwardPayload = new S2C(payload.roleName, payload.level, payload.constellation, payload.skin);
                        PacketDistributor.sendToPlayer(enemyPlayer, forwardPayload);
                    }
                } catch (Exception e) {
                    Wg.LOGGER.error("Error handling select role C2S payload", e);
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
        private final String roleName;
        private final int level;
        private final int constellation;
        private final int skin;

        public static final Type<S2C> TYPE = new Type<>(Objects.requireNonNull(ResourceLocation.tryBuild("wg", "gichess/select_go_war_role_s2c")));
        public static final StreamCodec<RegistryFriendlyByteBuf, S2C> STREAM_CODEC = StreamCodec.of(
                (buf, payload) -> payload.encode(buf),
                S2C::new
        );

        public S2C(String roleName, int level, int constellation, int skin) {
            this.roleName = roleName;
            this.level = level;
            this.constellation = constellation;
            this.skin = skin;
        }

        public S2C(RegistryFriendlyByteBuf buf) {
            this(
                buf.readUtf(),
                buf.readInt(),
                buf.readInt(),
                buf.readInt()
            );
        }

        public void encode(RegistryFriendlyByteBuf buf) {
            buf.writeUtf(roleName);
            buf.writeInt(level);
            buf.writeInt(constellation);
            buf.writeInt(skin);
        }

        /**
         * Runs on the receiving client. If User.chessBoard is null, reading currentTurnTeamType
         * throws inside the inner try, so the inner catch logs it as a role-creation failure for
         * that role name.
         */
        public static void handle(S2C payload, IPayloadContext context) {
            context.enqueueWork(() -> {
                try {
                    // 创建该角色
                    ChessBoard chessBoard = User.chessBoard;
                    try {
                        // The role is created at coordinate (0, 0), and this handler sets no other
                        // position for it. Its team comes from the board's currentTurnTeamType,
                        // not from the packet.
                        RoleChess role = RoleFactoryV1.create(payload.roleName, new Coord(0, 0),
                                payload.level, payload.constellation, payload.skin);

                        // 设置队伍类型
                        role.setTeamType(chessBoard.currentTurnTeamType);

                        // 本地方法:完成创建
                        chessBoard.selectGoWarRoleLocal(role);
                    } catch (Exception e) {
                        // Covers creation, team assignment and selectGoWarRoleLocal; the role name
                        // is logged so a bad name from the network can be traced.
                        Wg.LOGGER.error("Failed to create role from network: {}", payload.roleName, e);
                    }

                } catch (Exception e) {
                    // Outside the inner block, the only code left here is reading User.chessBoard.
                    Wg.LOGGER.error("Error handling select role S2C payload", e);
                }
            });
        }

        @Override
        public @NotNull Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
