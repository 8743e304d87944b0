// Stand-in for Minecraft 1.21.1: the client's own player (the AbstractClientPlayer level folded in).
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    protected final Minecraft minecraft;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile gameProfile) {
        super(level, level.getSharedSpawnPos(), 0.0F, gameProfile);
        this.minecraft = minecraft;
    }

    @Override
    public void displayClientMessage(Component chatComponent, boolean actionBar) {
        // Passes through the chat listener's event; vanilla writes straight to the gui.
        minecraft.getChatListener().handleSystemMessage(chatComponent, actionBar);
    }
}
