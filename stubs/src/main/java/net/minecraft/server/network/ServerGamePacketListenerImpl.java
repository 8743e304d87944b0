// Stand-in for Minecraft 1.21.1: a player's connection; sent packets are kept in order in {@code sent}.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final List<Packet<?>> sent = new CopyOnWriteArrayList<>();
    public ServerPlayer player;
    private final MinecraftServer server;
    private boolean connected = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    /** Packets sent after a disconnect are dropped, as on a closed channel. */
    public void send(Packet<?> packet) {
        if (connected) {
            sent.add(packet);
        }
    }

    public void disconnect(Component reason) {
        send(new ClientboundDisconnectPacket(reason));
        connected = false;
        server.getPlayerList().remove(player);
    }
}
