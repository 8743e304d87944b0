/*
 * Sends Souls feedback to all online players: a title when a Soul is used, a title when the game
 * is won, and an empty tab list header and footer.
 */
package com.melrovia;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class SoulsUiHooks {
    private SoulsUiHooks() {
    }

    public static void broadcastSoulUsed(MinecraftServer server, String playerName) {
        // The title is "+1 LIFE" and the subtitle is the player's name followed by " used Soul",
        // so "Alex" gives "Alex used Soul".
        MelroViaEvents.broadcastTitle(server,
                Component.literal("+1 LIFE").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
                Component.literal(playerName.concat(" used Soul")).withStyle(ChatFormatting.AQUA), 70);
    }

    public static void broadcastVictory(MinecraftServer server) {
        MelroViaEvents.broadcastTitle(server,
                Component.literal("GAME WON!").withStyle(ChatFormatting.GREEN, ChatFormatting.BOLD),
                Component.literal("Soul System Disabled!").withStyle(ChatFormatting.GOLD), 120);
    }

    public static void clearTabFooter(MinecraftServer server) {
        // A single empty component serves as both header and footer, which blanks both sections on
        // each client.
        MutableComponent empty = Component.empty();
        // Only players online at the moment get the packet, so players who join later are not
        // covered by this call.
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            player.connection.send(new ClientboundTabListPacket(empty, empty));
        }
    }
}
