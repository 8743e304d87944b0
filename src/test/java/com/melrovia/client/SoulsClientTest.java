package com.melrovia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.melrovia.SoulsClientConfig;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import standin.Host;
import standin.ModLoader;

class SoulsClientTest {
    private final Minecraft mc = Minecraft.getInstance();

    @Test
    void heartRowFollowsTheFooter() {
        Host.loadMods();
        mc.level = new ClientLevel(Level.OVERWORLD, new RegistryAccess.ImmutableRegistryAccess(List.of()));
        mc.player = new LocalPlayer(mc, mc.level, new GameProfile(UUID.randomUUID(), "Ann"));
        try {
            // 3 hearts of 9 px overlapping by 1 are 25 px wide, centred on the 427 px wide GUI.
            assertEquals(List.of(201, 209, 217), hearts("Lives Pool: 3"));
            assertEquals(10, hearts("Lives Pool: 12").size());
            SoulsClientConfig.SHOW_HEART_INDICATORS.set(false);
            assertEquals(List.of(), hearts("Lives Pool: 3"));
        } finally {
            SoulsClientConfig.SHOW_HEART_INDICATORS.set(true);
            mc.level = null;
            mc.player = null;
            reset();
        }
    }

    @Test
    void gameOverReturnsToTitle() {
        Host.loadMods();
        try {
            // Disconnected with the last footer at 0: 30 client ticks later the title screen opens.
            hearts("Lives Pool: 0");
            for (int i = 0; i < 29; i++) mc.tick();
            assertNull(mc.screen);
            mc.tick();
            assertInstanceOf(TitleScreen.class, mc.screen);
            // The disconnect screen is skipped after a game over, and only then.
            hearts("Lives Pool: 0");
            mc.setScreen(new DisconnectedScreen(null, Component.literal("Disconnected"), Component.empty()));
            assertInstanceOf(TitleScreen.class, mc.screen);
            hearts("Lives Pool: 2");
            mc.setScreen(new DisconnectedScreen(null, Component.literal("Disconnected"), Component.empty()));
            assertInstanceOf(DisconnectedScreen.class, mc.screen);
        } finally {
            reset();
        }
    }

    @Test
    void configScreenFactoryRegistered() {
        Host.loadMods();
        var melrovia = ModLoader.MODS.get("melrovia");
        var factory = melrovia.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(melrovia, new TitleScreen()));
    }

    private List<Integer> hearts(String footer) {
        mc.gui.getTabList().setFooter(Component.literal(footer));
        GuiGraphics graphics = new GuiGraphics(427, 240);
        mc.gui.render(graphics);
        return graphics.sprites.stream().filter(s -> s.sprite().toString().equals("melrovia:soul_heart"))
                .map(GuiGraphics.DrawnSprite::x).toList();
    }

    private void reset() {
        mc.gui.getTabList().setFooter(null);
        SoulsHudEvents.LAST_LIVES = -1;
        mc.screen = null;
    }
}
