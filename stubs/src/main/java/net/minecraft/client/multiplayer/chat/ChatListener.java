// Stand-in for Minecraft 1.21.1 (with NeoForge's chat hook): shows incoming system chat.
package net.minecraft.client.multiplayer.chat;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;
import net.neoforged.neoforge.common.NeoForge;

public class ChatListener {
    private final Minecraft minecraft;

    public ChatListener(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    // Where the client packet listener hands ClientboundSystemChatPacket; a cancelled event hides the line.
    public void handleSystemMessage(Component message, boolean isOverlay) {
        ClientChatReceivedEvent.System event = NeoForge.EVENT_BUS.post(new ClientChatReceivedEvent.System(message, isOverlay));
        if (event.isCanceled()) {
            return;
        }
        // Chat settings and narration are ignored here, unlike Minecraft.
        if (isOverlay) {
            minecraft.gui.setOverlayMessage(event.getMessage(), false);
        } else {
            minecraft.gui.getChat().addMessage(event.getMessage());
        }
    }
}
