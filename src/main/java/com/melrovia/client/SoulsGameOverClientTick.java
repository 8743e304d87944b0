/*
 * Counts, after every client tick, the consecutive ticks in which the shared game-over marker
 * SoulsHudEvents.LAST_LIVES is 0 while no world is loaded. After 30 such ticks it opens the title
 * screen and sets the marker to -1, so the redirect fires once. Any tick with a world loaded or a
 * nonzero marker resets the count.
 */
package com.melrovia.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.TitleScreen;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Returns to the title screen shortly after a game over once the world has been left. */
@EventBusSubscriber(modid = "melrovia", value = Dist.CLIENT)
public final class SoulsGameOverClientTick {
    private static int redirectTicks;

    private SoulsGameOverClientTick() {
    }

    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        if (SoulsHudEvents.LAST_LIVES == 0) {
            Minecraft minecraft = Minecraft.getInstance();
            if (minecraft.level == null) {
                redirectTicks++;
                // At the usual 20 client ticks per second, 30 ticks is about a second and a half
                // after the world unloads.
                if (redirectTicks >= 30) {
                    minecraft.setScreen(new TitleScreen());
                    SoulsHudEvents.LAST_LIVES = -1;
                    redirectTicks = 0;
                }
                return;
            }
        }
        redirectTicks = 0;
    }
}
