// Stand-in for Minecraft 1.21.1: the chat box.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class ChatComponent {
    // Real: List<GuiMessage>; kept as the shown components so callers can read the chat back.
    public final List<Component> allMessages = new ArrayList<>();

    public ChatComponent(Minecraft minecraft) {
    }

    public void addMessage(Component chatComponent) {
        // Only stored, never shown.
        allMessages.add(chatComponent);
    }
}
