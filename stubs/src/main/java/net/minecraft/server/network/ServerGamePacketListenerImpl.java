// Stand-in for Minecraft 1.21.1: a player's connection; sent packets are kept in order in {@code sent}, and those to the
// integrated server's local player are also handed to the client's end of the connection.
package net.minecraft.server.network;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ServerGamePacketListener;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl implements ServerGamePacketListener {
    public final List<Packet<?>> sent = new CopyOnWriteArrayList<>();
    public ServerPlayer player;
    /** The client's end of the local connection; null for a remote player, whose packets are only recorded. */
    public ClientGamePacketListener client;
    private final MinecraftServer server;
    private boolean connected = true;

    public ServerGamePacketListenerImpl(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
        player.connection = this;
    }

    /** Packets sent after a disconnect are dropped, as on a closed channel. */
    @SuppressWarnings("unchecked")
    public void send(Packet<?> packet) {
        if (connected) {
            sent.add(packet);
            if (client != null) {
                ((Packet<ClientGamePacketListener>) packet).handle(client);
            }
        }
    }

    public void disconnect(Component reason) {
        send(new ClientboundDisconnectPacket(reason));
        connected = false;
        server.getPlayerList().remove(player);
    }

    /** A payload from the client, received off the server thread: its handler's work waits for the next server tick. */
    @Override
    public void handleCustomPayload(ServerboundCustomPayloadPacket packet) {
        NetworkRegistry.handleModdedPayload(packet.payload(), new IPayloadContext() {
            @Override
            public void reply(CustomPacketPayload payload) {
                send(new ClientboundCustomPayloadPacket(payload));
            }

            @Override
            public Player player() {
                return player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                return CompletableFuture.runAsync(task, server::tell);
            }
        });
    }
}
