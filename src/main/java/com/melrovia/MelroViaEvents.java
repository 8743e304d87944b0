/*
 * Keeps the shared lives pool in step with play on the server. Each player death takes one life
 * from MelroViaSavedData, but only when the pool is configured, enabled and not yet over. The
 * death is announced in chat and the new count is pushed to every client as the tab-list footer.
 * When that death empties the pool, every online player is disconnected with a game-over reason. A
 * client's setup response writes to the same saved data and then pushes the same footer. The title
 * and sound helpers loop over the online players in the same way.
 */
package com.melrovia;

import com.melrovia.network.SetupResponsePayload;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

@EventBusSubscriber(modid = MelroViaMod.MOD_ID)
public final class MelroViaEvents {

    private MelroViaEvents() {}

    /** The footer is what the client reads the pool from (SoulsHudEvents). */
    public static void updateTabList(MinecraftServer server) {
        // Read on every call, so a configure or loseLife done just before is reflected at once.
        MelroViaSavedData data = MelroViaSavedData.get(server);
        // With Souls off the footer is handed to SoulsUiHooks to clear, and no count is sent.
        if (!data.isSetupEnabled()) {
            SoulsUiHooks.clearTabFooter(server);
            return;
        }
        // Example: with 3 lives left every client gets the footer "Lives Pool: 3".
        Component footer = Component.literal("Lives Pool: " + data.getLives());
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The header is sent empty, so this packet replaces any header the client showed.
            player.connection.send(new ClientboundTabListPacket(Component.empty(), footer));
        }
    }

    /** Fades in over 10 ticks, stays for the given ticks and fades out over 20. */
    public static void broadcastTitle(MinecraftServer server, Component title, Component subtitle, int ticks) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // The timings go first so they are in place when the title text arrives. With ticks =
            // 60 the title is on screen for 10 + 60 + 20 = 90 ticks.
            player.connection.send(new ClientboundSetTitlesAnimationPacket(10, ticks, 20));
            // The subtitle is set before the title text, which is what starts the display.
            player.connection.send(new ClientboundSetSubtitleTextPacket(subtitle));
            player.connection.send(new ClientboundSetTitleTextPacket(title));
        }
    }

    public static void broadcastSound(MinecraftServer server, SoundEvent sound, float volume, float pitch) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            // Uses the MASTER source and plays to this one player, once per online player.
            player.playNotifySound(sound, SoundSource.MASTER, volume, pitch);
        }
    }

    /** Applies the client's Souls choice, keeping the lives, as /souls on|off does. */
    public static void handleSetupResponse(SetupResponsePayload payload, ServerPlayer player) {
        // With no server there is no saved data to write, so the response is ignored.
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        MelroViaSavedData data = MelroViaSavedData.get(server);
        // Passing the current count keeps the pool size. configure marks the data configured but
        // leaves gameOver as it is, so a finished game stays over even if Souls is turned back on.
        data.configure(payload.soulsEnabled(), data.getLives());
        // The footer refresh goes to every online player, not just the responder, because the pool
        // is shared.
        updateTabList(server);
    }

    /** A death costs the whole server one life; the last one ends the game for everyone. */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        // Only server-side player deaths count; other living entities pass through.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }
        MelroViaSavedData data = MelroViaSavedData.get(server);
        // Deaths cost nothing before setup, with Souls off, or once the pool has run out. The
        // game-over check also keeps the disconnect below from running on later deaths.
        if (!data.isConfigured() || !data.isSetupEnabled() || data.isGameOver()) {
            return;
        }

        // loseLife clamps at 0 and sets game over on reaching it. For example, with 1 life left,
        // left = 0 and isGameOver becomes true.
        int left = data.loseLife();
        // The false overlay flag puts the message in chat rather than on the action bar.
        server.getPlayerList().broadcastSystemMessage(Component.literal(
                "[Hearthside] " + player.getName().getString() + " lost a Soul. Shared lives: " + left), false);
        // Sent before any disconnect, so clients see the pool at 0 and go to the title screen.
        updateTabList(server);

        if (data.isGameOver()) {
            Component reason = Component.literal("[Hearthside] All Shared Souls are lost. Game over.");
            // A copy is iterated so the loop does not depend on the live player list, which
            // disconnects can change.
            for (ServerPlayer online : List.copyOf(server.getPlayerList().getPlayers())) {
                online.connection.disconnect(reason);
            }
        }
    }
}
