// Stand-in for NeoForge 21.1: what a payload handler knows about the connection it came from.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    void reply(CustomPacketPayload payload);

    Player player();

    CompletableFuture<Void> enqueueWork(Runnable task);
}
