// Stand-in for Minecraft 1.21.1: the client's end of the integrated server's local connection; what it receives changes the client.
package net.minecraft.client.multiplayer;

import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ClientboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ClientPacketListener implements ClientGamePacketListener {
    private final Minecraft minecraft;
    private final ServerGamePacketListenerImpl server;
    private Component disconnectReason;

    /** The local player joins: the client gets its level and player, and the connection's two ends are joined. */
    public ClientPacketListener(Minecraft minecraft, ServerPlayer player) {
        this.minecraft = minecraft;
        this.server = player.connection;
        // Vanilla creates the level and player when the login packet arrives, not when the
        // listener is built.
        minecraft.level = new ClientLevel(player.level().dimension(), player.server.registryAccess());
        minecraft.player = new LocalPlayer(minecraft, minecraft.level, player.getGameProfile());
        minecraft.setConnection(this);
        minecraft.setScreen(null);
        server.client = this;
    }

    /** An empty header or footer is shown as none. */
    @Override
    public void handleTabListCustomisation(ClientboundTabListPacket packet) {
        minecraft.gui.getTabList().setHeader(packet.header().getString().isEmpty() ? null : packet.header());
        minecraft.gui.getTabList().setFooter(packet.footer().getString().isEmpty() ? null : packet.footer());
    }

    /** The channel closes now; the client leaves the world at its next tick. */
    @Override
    public void handleDisconnect(ClientboundDisconnectPacket packet) {
        disconnectReason = packet.reason();
    }

    public void tick() {
        if (disconnectReason != null) {
            minecraft.disconnect(new DisconnectedScreen(new TitleScreen(), Component.translatable("disconnect.lost"), disconnectReason));
        }
    }

    @Override
    public void handleCustomPayload(ClientboundCustomPayloadPacket packet) {
        NetworkRegistry.handleModdedPayload(packet.payload(), new IPayloadContext() {
            @Override
            public void reply(CustomPacketPayload payload) {
                // The reply goes straight into the server's listener within this call; vanilla
                // encodes it and sends it over the connection.
                new ServerboundCustomPayloadPacket(payload).handle(server);
            }

            @Override
            public Player player() {
                return minecraft.player;
            }

            @Override
            public CompletableFuture<Void> enqueueWork(Runnable task) {
                return CompletableFuture.runAsync(task, minecraft::execute);
            }
        });
    }
}
