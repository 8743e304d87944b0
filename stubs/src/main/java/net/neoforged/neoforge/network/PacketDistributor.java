// Stand-in for NeoForge 21.1: sends custom payloads to players over their connections.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        player.connection.send(new ClientboundCustomPayloadPacket(payload));
        // Extra payloads go out as separate packets here, while NeoForge sends them together in
        // one bundle packet.
        for (CustomPacketPayload more : payloads) {
            player.connection.send(new ClientboundCustomPayloadPacket(more));
        }
    }
}
