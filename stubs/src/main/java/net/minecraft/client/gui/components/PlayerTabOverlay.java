// Stand-in for Minecraft 1.21.1: the tab list; header and footer come from the server's tab list packet.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.network.chat.Component;

public class PlayerTabOverlay {
    // Read by name through reflection (SoulsHudEvents), as in the real class.
    private Component footer;
    private Component header;

    public PlayerTabOverlay(Minecraft minecraft, Gui gui) {
    }

    public void setFooter(Component footer) {
        this.footer = footer;
    }

    public void setHeader(Component header) {
        this.header = header;
    }
}
