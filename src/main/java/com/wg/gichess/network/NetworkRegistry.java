/*
 * Registers every network payload of the chess feature with NeoForge when the mod event bus asks
 * for payload handlers. Each payload class has a client-to-server half and a server-to-client
 * half. Each half is registered with its TYPE id, its STREAM_CODEC and its static handle method.
 * Together they let the server route invites, replies, battle setup, role placement and selection,
 * turn changes and skill use between two players' clients.
 */
package com.wg.gichess.network;

import com.wg.gichess.network.payload.InvitePayload;
import com.wg.gichess.network.payload.InviteReplayPayload;
import com.wg.gichess.network.payload.OnlineBattlePayload;
import com.wg.gichess.network.payload.PutGoWarRolePayload;
import com.wg.gichess.network.payload.SelectGoWarRolePayload;
import com.wg.gichess.network.payload.SkillExecutionPayload;
import com.wg.gichess.network.payload.TurnOverPayload;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Static subscriber methods in this class are attached to the MOD bus automatically, so this
 * method needs no manual registration.
 */
@EventBusSubscriber(bus = EventBusSubscriber.Bus.MOD)
public class NetworkRegistry {
    @SubscribeEvent
    public static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // All payloads below share this registrar and so share the version string passed to it.
        // Changing the string affects every payload in the mod at once.
        final PayloadRegistrar registrar = event.registrar("1.0");
        
        // playToServer installs the handler that runs on the server for packets a client sends;
        // playToClient does the reverse. Every pair follows this pattern.
        registrar.playToServer(InvitePayload.C2S.TYPE, InvitePayload.C2S.STREAM_CODEC, InvitePayload.C2S::handle);
        registrar.playToClient(InvitePayload.S2C.TYPE, InvitePayload.S2C.STREAM_CODEC, InvitePayload.S2C::handle);

        registrar.playToServer(InviteReplayPayload.C2S.TYPE, InviteReplayPayload.C2S.STREAM_CODEC, InviteReplayPayload.C2S::handle);
        registrar.playToClient(InviteReplayPayload.S2C.TYPE, InviteReplayPayload.S2C.STREAM_CODEC, InviteReplayPayload.S2C::handle);

        registrar.playToServer(OnlineBattlePayload.C2S.TYPE, OnlineBattlePayload.C2S.STREAM_CODEC, OnlineBattlePayload.C2S::handle);
        registrar.playToClient(OnlineBattlePayload.S2C.TYPE, OnlineBattlePayload.S2C.STREAM_CODEC, OnlineBattlePayload.S2C::handle);

        registrar.playToServer(PutGoWarRolePayload.C2S.TYPE, PutGoWarRolePayload.C2S.STREAM_CODEC, PutGoWarRolePayload.C2S::handle);
        registrar.playToClient(PutGoWarRolePayload.S2C.TYPE, PutGoWarRolePayload.S2C.STREAM_CODEC, PutGoWarRolePayload.S2C::handle);

        registrar.playToServer(SelectGoWarRolePayload.C2S.TYPE, SelectGoWarRolePayload.C2S.STREAM_CODEC, SelectGoWarRolePayload.C2S::handle);
        registrar.playToClient(SelectGoWarRolePayload.S2C.TYPE, SelectGoWarRolePayload.S2C.STREAM_CODEC, SelectGoWarRolePayload.S2C::handle);

        registrar.playToServer(TurnOverPayload.C2S.TYPE, TurnOverPayload.C2S.STREAM_CODEC, TurnOverPayload.C2S::handle);
        registrar.playToClient(TurnOverPayload.S2C.TYPE, TurnOverPayload.S2C.STREAM_CODEC, TurnOverPayload.S2C::handle);

        // A new payload needs its own pair of lines here, with TYPE ids that differ from all
        // existing ones.
        registrar.playToServer(SkillExecutionPayload.C2S.TYPE, SkillExecutionPayload.C2S.STREAM_CODEC, SkillExecutionPayload.C2S::handle);
        registrar.playToClient(SkillExecutionPayload.S2C.TYPE, SkillExecutionPayload.S2C.STREAM_CODEC, SkillExecutionPayload.S2C::handle);
    }
}
