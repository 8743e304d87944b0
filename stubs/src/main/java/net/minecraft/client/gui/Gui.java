// Stand-in for Minecraft 1.21.1: the in-game HUD (tab list, chat, action bar).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.ChatComponent;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Gui {
    private final PlayerTabOverlay tabList;
    private final ChatComponent chat;
    private Component overlayMessageString;

    public Gui(Minecraft minecraft) {
        this.tabList = new PlayerTabOverlay(minecraft, this);
        this.chat = new ChatComponent(minecraft);
    }

    public PlayerTabOverlay getTabList() {
        return tabList;
    }

    public ChatComponent getChat() {
        return chat;
    }

    /**
     * Ignores animateColor and keeps no display time, unlike vanilla's action bar.
     */
    public void setOverlayMessage(Component component, boolean animateColor) {
        this.overlayMessageString = component;
    }

    // The HUD layers are not modelled; NeoForge posts RenderGuiEvent.Post after them.
    public void render(GuiGraphics guiGraphics) {
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(guiGraphics));
    }
}
