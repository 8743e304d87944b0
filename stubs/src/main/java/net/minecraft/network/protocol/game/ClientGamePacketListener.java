// Stand-in for Minecraft 1.21.1: the client's play-phase listener.
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;

public interface ClientGamePacketListener extends PacketListener {
    void handleTabListCustomisation(ClientboundTabListPacket packet);

    void handleDisconnect(ClientboundDisconnectPacket packet);

    void handleCustomPayload(ClientboundCustomPayloadPacket packet);
}
