// 替身：NeoForge 的 IPayloadContext（只含本模组调用的成员）
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** 在主线程执行 */
    CompletableFuture<Void> enqueueWork(Runnable task);

    Player player();
}
