/*
 * Steers the client to the title screen after a game over and places the Souls toggle on the world
 * creation screen. Screen init swaps a disconnect screen for the title when LAST_LIVES is 0, and
 * adds a fresh toggle to each CreateWorldScreen. Every later render of that screen finds the Allow
 * Commands button and moves the toggle into its slot. The static buttons and allowBaseY carry this
 * state from init to render.
 */
package com.melrovia.client;

import com.melrovia.SoulsSettings;
import com.melrovia.client.mixin.SoulsTogglePress;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ScreenEvent;

/** handles game-over navigation and the "enable Souls" toggle above "Allow Commands". */
@EventBusSubscriber(modid = "melrovia", value = Dist.CLIENT)
public final class SoulsScreenEvents {
    private static Button soulsButton;
    private static Button allowButton;
    /**
     * Y of Allow Commands before its first move. Render shifts that button on every frame, so
     * without the stored original it would sink one row per frame.
     */
    private static int allowBaseY = 0;

    private SoulsScreenEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        if (screen instanceof DisconnectedScreen && SoulsHudEvents.LAST_LIVES == 0) {
            // out of lives: straight to the title, no retry
            SoulsHudEvents.LAST_LIVES = 0;
            Minecraft.getInstance().setScreen(new TitleScreen());
        } else if (screen instanceof CreateWorldScreen) {
            soulsButton = Button.builder(Component.literal(SoulsSettings.ENABLED ? "Enable Souls: ON" : "Enable Souls: OFF"),
                            new SoulsTogglePress())
                    .bounds((screen.width - 210) / 2, screen.height / 2 + 35, 210, 20)
                    .build();
            // Clearing the cached button makes the next render record the new screen's Allow
            // Commands position.
            allowButton = null;
            event.addListener(soulsButton);
        }
    }

    @SubscribeEvent
    public static void onScreenRender(ScreenEvent.Render.Post event) {
        Screen screen = event.getScreen();
        // Reaching the title ends the game-over state, which also keeps the next branch from
        // reopening the title on every frame.
        if (screen instanceof TitleScreen && SoulsHudEvents.LAST_LIVES == 0) {
            SoulsHudEvents.LAST_LIVES = -1;
        } else if (SoulsHudEvents.LAST_LIVES == 0 && Minecraft.getInstance().level == null) {
            Minecraft.getInstance().setScreen(new TitleScreen());
        } else if (screen instanceof CreateWorldScreen && soulsButton != null) {
            // line the toggle up above "Allow Commands" and bump the latter down a row
            Button allowCommands = null;
            for (GuiEventListener listener : screen.children()) {
                // Matches by label text, so the button is found only while its label contains the
                // English 'Allow Commands'. If nothing matches, the toggle stays where init placed
                // it.
                if (listener instanceof Button button && button != soulsButton
                        && button.getMessage().getString().contains("Allow Commands")) {
                    allowCommands = button;
                    break;
                }
            }
            if (allowCommands == null) {
                return;
            }
            if (allowButton != allowCommands) {
                allowButton = allowCommands;
                allowBaseY = allowCommands.getY();
            }
            soulsButton.setX(allowCommands.getX());
            soulsButton.setWidth(allowCommands.getWidth());
            soulsButton.setY(allowBaseY);
            soulsButton.setHeight(allowCommands.getHeight());
            // For example, if Allow Commands is at y 100 with height 20, the toggle takes y 100
            // and Allow Commands moves to 124.
            allowCommands.setY(allowBaseY + allowCommands.getHeight() + 4);
        }
    }
}
