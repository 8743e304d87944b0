/*
 * Checks the client side of the souls feature against a running server: the HUD row of soul
 * hearts, the return to the title screen after a game over, and the mod's config screen. Each test
 * starts a server with Host and logs a player in on the shared Minecraft client, then drives it
 * with /souls commands, MelroViaSavedData.configure and client ticks. hearts() renders one HUD
 * frame and returns the x of each soul heart drawn, so an empty list means no row was drawn. The
 * static SHOW_HEART_INDICATORS option is set back in a finally block so it is not left off for
 * other tests.
 */
package com.melrovia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.melrovia.MelroViaSavedData;
import com.melrovia.SoulsClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.DisconnectedScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import standin.Host;
import standin.ModLoader;

class SoulsClientTest {
    /**
     * A generic damage type with exhaustion 0, wrapped directly in a Holder rather than looked up
     * in a registry; used to kill the player at a configured count of 1.
     */
    private static final DamageSource KILL = new DamageSource(Holder.direct(new DamageType("generic", 0.0F)));
    /**
     * The client singleton, shared by every test, so its screen and level carry over between
     * steps.
     */
    private final Minecraft mc = Minecraft.getInstance();

    @Test
    void heartRowFollowsTheServersFooter() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", true);
        var data = MelroViaSavedData.get(server);
        try {
            // Before any command or configure call, the row has ten hearts.
            assertEquals(10, hearts().size());
            souls(server, ann, "off");
            assertEquals(List.of(), hearts());
            // 3 hearts of 9 px overlapping by 1 are 25 px wide, centred on the 427 px wide GUI.
            data.configure(false, 3);
            souls(server, ann, "on");
            // (427 − 25) / 2 = 201 for the first heart; each next heart starts 8 px further right,
            // giving 209 and 217.
            assertEquals(List.of(201, 209, 217), hearts());
            data.configure(true, 12);
            souls(server, ann, "on");
            // Twelve configured souls still draw only ten hearts.
            assertEquals(10, hearts().size());
            // The client option hides the row even while the server side has souls on.
            SoulsClientConfig.SHOW_HEART_INDICATORS.set(false);
            assertEquals(List.of(), hearts());
        } finally {
            SoulsClientConfig.SHOW_HEART_INDICATORS.set(true);
        }
    }

    @Test
    void gameOverReturnsToTitle() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        MelroViaSavedData.get(server).configure(true, 1);
        // The footer at 0 is drawn in a frame; the disconnect closes the world at the next tick, and its screen
        // gives way to the title screen.
        ann.die(KILL);
        // The result is ignored; the frame is only rendered.
        hearts();
        mc.tick();
        Screen title = mc.screen;
        assertInstanceOf(TitleScreen.class, title);
        assertNull(mc.level);
        // Still game over with no world: 30 client ticks after the disconnect the title screen opens again.
        for (int i = 0; i < 28; i++) mc.tick();
        assertSame(title, mc.screen);
        mc.tick();
        assertNotSame(title, mc.screen);
        assertInstanceOf(TitleScreen.class, mc.screen);

        // Any other disconnect keeps its screen.
        var bob = Host.login(Host.startServer(false), "Bob", false);
        // A frame is rendered first, as in the game-over case, so only the cause of the disconnect
        // differs.
        hearts();
        bob.connection.disconnect(Component.literal("Kicked"));
        mc.tick();
        // A kick leaves DisconnectedScreen in place instead of switching to the title screen.
        assertInstanceOf(DisconnectedScreen.class, mc.screen);
    }

    @Test
    void configScreenFactoryRegistered() {
        Host.loadMods();
        var melrovia = ModLoader.MODS.get("melrovia");
        // orElseThrow fails the test if melrovia registers no config screen factory.
        var factory = melrovia.getCustomExtension(IConfigScreenFactory.class).orElseThrow();
        assertInstanceOf(ConfigurationScreen.class, factory.createScreen(melrovia, new TitleScreen()));
    }

    private static void souls(MinecraftServer server, ServerPlayer player, String mode) {
        // performPrefixedCommand strips the leading slash, and the command runs with the player's
        // own command source.
        server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "/souls " + mode);
    }

    /** One frame of the HUD: where it draws the soul hearts. */
    private List<Integer> hearts() {
        // 427 by 240 is the GUI size used for the heart positions above.
        GuiGraphics graphics = new GuiGraphics(427, 240);
        mc.gui.render(graphics);
        // Sprites are kept in draw order, so the List equality checks both positions and their
        // order.
        return graphics.sprites.stream().filter(s -> s.sprite().toString().equals("melrovia:soul_heart"))
                .map(GuiGraphics.DrawnSprite::x).toList();
    }
}
