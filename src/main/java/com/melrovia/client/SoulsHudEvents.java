/*
 * Reads a lives count from the player list footer and draws it as a row of hearts at the top
 * centre of the HUD. After each GUI render, updateLastLives reads the footer by reflection and
 * parses it into LAST_LIVES, a static that the game-over tick and screen handlers also read and
 * reset. The heart drawing then parses the same footer again. It is skipped when the client config
 * hides indicators, the GUI is hidden or there is no player.
 */
package com.melrovia.client;

import com.melrovia.SoulsClientConfig;

import java.lang.reflect.Field;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiEvent;

@EventBusSubscriber(modid = "melrovia", value = Dist.CLIENT)
public class SoulsHudEvents {
    private static final ResourceLocation HEART_SPRITE = ResourceLocation.fromNamespaceAndPath("melrovia", "soul_heart");
    /**
     * -1 means no lives pool has been seen and 1 to 10 is the last parsed count. 0 marks game over
     * and survives the footer disappearing, so the other handlers can still act after the world is
     * left.
     */
    public static int LAST_LIVES = -1;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        // Runs before the config and player checks, so LAST_LIVES stays current even when no
        // hearts are drawn.
        updateLastLives();
        if (!SoulsClientConfig.SHOW_HEART_INDICATORS.get())
            return;
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.options.hideGui)
            return;
        try {
            PlayerTabOverlay tabList = minecraft.gui.getTabList();
            Field footerField = PlayerTabOverlay.class.getDeclaredField("footer");
            footerField.setAccessible(true);
            Component footer = (Component) footerField.get(tabList);
            if (footer != null) {
                String footerText = footer.getString();
                if (footerText.contains("Lives Pool:")) {
                    // Keeps every digit in the footer, so 'Lives Pool: 3' gives '3'. A digit
                    // string too long for an int throws, and the catch swallows it.
                    String number = footerText.replaceAll("[^0-9]", "");
                    if (!number.isEmpty()) {
                        int lives = Math.min(Integer.parseInt(number), 10);
                        if (lives > 0) {
                            GuiGraphics guiGraphics = event.getGuiGraphics();
                            // Hearts are 9 pixels wide and placed 8 apart, so neighbours overlap
                            // by one pixel. For example, 3 lives on a 320-wide GUI give a width of
                            // 25, a start x of 147, and hearts at 147, 155 and 163.
                            int totalWidth = 9 + (lives - 1) * 8;
                            int startX = (guiGraphics.guiWidth() - totalWidth) / 2;
                            for (int index = 0; index < lives; index++) {
                                guiGraphics.blitSprite(HEART_SPRITE, startX + index * 8, 8, 9, 9);
                            }
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public static void updateLastLives() {
        try {
            PlayerTabOverlay tabList = Minecraft.getInstance().gui.getTabList();
            Field footerField = PlayerTabOverlay.class.getDeclaredField("footer");
            footerField.setAccessible(true);
            Component footer = (Component) footerField.get(tabList);
            // A missing footer clears the count to -1 but never overwrites the game-over value 0.
            if (footer == null) {
                if (LAST_LIVES != 0)
                    LAST_LIVES = -1;
                return;
            }
            String footerText = footer.getString();
            if (footerText.contains("Lives Pool:")) {
                String number = footerText.replaceAll("[^0-9]", "");
                if (!number.isEmpty())
                    LAST_LIVES = Math.min(Integer.parseInt(number), 10);
            } else if (LAST_LIVES != 0) {
                LAST_LIVES = -1;
            }
        } catch (Throwable ignored) {
        }
    }
}
