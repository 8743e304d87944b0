/*
 * Tests the shared lives pool managed through MelroViaSavedData, plus the two registered items.
 * Each test starts its own server through Host. Where it needs a set state it calls
 * configure(enabled, lives), then compares what a player was sent. The helper seen turns a
 * player's recorded packets into prefixed text lines in send order, and tail keeps the last few. A
 * fresh pool starts enabled with 10 lives, and each death, dragon kill, respawn and login
 * handshake is checked against that.
 */
package com.melrovia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.ClientboundDisconnectPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.network.protocol.game.ClientboundTabListPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import standin.Host;
import standin.ModLoader;

class MelroViaTest {
    /**
     * A damage type with zero exhaustion, used to kill players and the dragon.
     */
    private static final DamageSource KILL = new DamageSource(Holder.direct(new DamageType("generic", 0.0F)));

    @Test
    void firstLoginConfiguresThePoolOnce() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        var data = MelroViaSavedData.get(server);
        assertTrue(data.isSetupEnabled());
        // The first login enables the pool with 10 lives and sends both the greeting and the
        // footer.
        assertTrue(seen(ann).containsAll(List.of("[Hearthside] Shared Souls: 10", "footer Lives Pool: 10")));

        // After the pool is set off with 7 lives, a later login must not run setup again, since
        // that would turn it back on at 10.
        data.configure(false, 7);
        var bob = Host.login(server, "Bob", false);
        assertFalse(data.isSetupEnabled());
        assertEquals(7, data.getLives());
        // The Final Destination line is sent at every login too.
        assertEquals(List.of("footer "), seen(bob).stream().filter(line -> !line.contains("stronghold")).toList());
    }

    @Test
    void deathCostsALifeAndTheLastEndsTheGame() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        var bob = Host.login(server, "Bob", false);
        var data = MelroViaSavedData.get(server);
        // 1000 damage kills Ann, and the pool drops from 10 to 9. Bob also gets the loss line and
        // the new footer.
        ann.hurt(KILL, 1000.0F);
        assertEquals(9, data.getLives());
        assertEquals(List.of("[Hearthside] Ann lost a Soul. Shared lives: 9", "footer Lives Pool: 9"), tail(bob, 2));

        // While the pool is off, a death leaves the count at 1.
        data.configure(false, 1);
        bob.die(KILL);
        assertEquals(1, data.getLives());
        data.configure(true, 1);
        // With the pool on at 1, this death brings it to 0, sets game over and disconnects
        // everyone. Each player's last two entries are the zero footer and the disconnect with the
        // game-over reason.
        bob.die(KILL);
        assertTrue(data.isGameOver());
        assertTrue(server.getPlayerList().getPlayers().isEmpty());
        for (ServerPlayer player : List.of(ann, bob)) {
            assertEquals(List.of("footer Lives Pool: 0", "bye [Hearthside] All Shared Souls are lost. Game over."), tail(player, 2));
        }
    }

    @Test
    void dragonDeathWinsOnce() {
        var server = Host.startServer(false);
        var ann = Host.login(server, "Ann", false);
        int before = seen(ann).size();
        // A dragon is created in the End and killed. The pool turns off but keeps its 10 lives,
        // and three entries follow: title, chat, empty footer.
        EntityType.ENDER_DRAGON.create(server.getLevel(Level.END)).die(KILL);
        var data = MelroViaSavedData.get(server);
        assertFalse(data.isSetupEnabled());
        assertEquals(10, data.getLives());
        assertEquals(List.of("title GAME WON!", "[YomCraft] The Ender Dragon has been defeated! Game Won! Soul System disabled!",
                "footer "), tail(ann, seen(ann).size() - before));
        // A second dragon death sends nothing more, so the win happens only once.
        EntityType.ENDER_DRAGON.create(server.getLevel(Level.END)).die(KILL);
        assertEquals(before + 3, seen(ann).size());
    }

    @Test
    void hardcoreRespawnReturnsToSurvival() {
        var hardcore = Host.startServer(true);
        // On a hardcore server, respawning after a death gives survival. Coming back from the End
        // keeps spectator, and so do a non-hardcore server, the config switched off and an empty
        // pool.
        assertEquals(GameType.SURVIVAL, respawn(hardcore, "Ann", false));
        assertEquals(GameType.SPECTATOR, respawn(hardcore, "Bob", true));
        assertEquals(GameType.SPECTATOR, respawn(Host.startServer(false), "Cid", false));
        MelroViaConfig.ENABLED.set(false);
        try {
            assertEquals(GameType.SPECTATOR, respawn(hardcore, "Dan", false));
        } finally {
            MelroViaConfig.ENABLED.set(true);
        }
        MelroViaSavedData.get(hardcore).configure(true, 1);
        // loseLife brings the pool from 1 to 0 before Eve respawns.
        MelroViaSavedData.get(hardcore).loseLife();
        assertEquals(GameType.SPECTATOR, respawn(hardcore, "Eve", false));
    }

    /** A player spectating after a hardcore death respawns (PlayerListMixin); the new player's game mode. */
    private static GameType respawn(MinecraftServer server, String name, boolean fromEnd) {
        ServerPlayer player = Host.login(server, name, false);
        // Spectator is set first so the result shows whether respawn changes it.
        player.setGameMode(GameType.SPECTATOR);
        // fromEnd maps to CHANGED_DIMENSION, as when leaving the End. Otherwise the reason is
        // KILLED.
        Entity.RemovalReason reason = fromEnd ? Entity.RemovalReason.CHANGED_DIMENSION : Entity.RemovalReason.KILLED;
        return server.getPlayerList().respawn(player, fromEnd, reason).gameMode.getGameModeForPlayer();
    }

    @Test
    void loginHandshakeAppliesTheClientsAnswerAtTheNextTick() {
        var server = Host.startServer(false);
        // A static Souls choice, off for this login and reset in finally.
        SoulsSettings.ENABLED = false;
        try {
            var ann = Host.login(server, "Ann", false);
            var data = MelroViaSavedData.get(server);
            // The client's answer came back during the login; the pool is switched on meanwhile, so that only
            // the answer, applied at the next tick, switches it off again and sends the footer again.
            data.configure(true, 10);
            // The footer count before the tick; exactly one more must follow it.
            long footers = footers(ann);
            // Runs a single server tick, with false as the answer to whether time is left.
            server.tickServer(() -> false);
            assertFalse(data.isSetupEnabled());
            assertEquals(10, data.getLives());
            assertEquals(footers + 1, footers(ann));
        } finally {
            SoulsSettings.ENABLED = true;
        }
    }

    private static long footers(ServerPlayer player) {
        // Empty footers count too, since every entry starts with "footer".
        return seen(player).stream().filter(line -> line.startsWith("footer")).count();
    }

    @Test
    void itemsRegisteredWithTooltipsAndTab() {
        Host.loadMods();
        // ResourceLocation.parse splits the namespace from the path at the colon.
        Item token = BuiltInRegistries.ITEM.get(ResourceLocation.parse("melrovia:challenge_token"));
        Item essence = BuiltInRegistries.ITEM.get(ResourceLocation.parse("melrovia:power_essence"));
        assertEquals(16, new ItemStack(token).getMaxStackSize());
        assertEquals(64, new ItemStack(essence).getMaxStackSize());
        assertEquals(List.of("Challenge Token", "+1 Game Life"), tooltip(token));
        assertEquals(List.of("Power Essence", "Used with EXP at a Smithing Table to upgrade Gears Power Level."), tooltip(essence));
        // Posting the event on the melrovia mod bus lets its listener fill the ingredients tab.
        // The tab's entries must be exactly the two items.
        var tab = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.INGREDIENTS);
        ModLoader.MODS.get("melrovia").getEventBus().post(tab);
        assertEquals(Set.of(token, essence), tab.getParentEntries().stream().map(ItemStack::getItem).collect(Collectors.toSet()));
    }

    private static List<String> tooltip(Item item) {
        // Uses an empty context, no player and the normal flag. The first line is the item's name.
        return new ItemStack(item).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL).stream()
                .map(c -> c.getString()).toList();
    }

    private static List<String> tail(ServerPlayer player, int n) {
        List<String> seen = seen(player);
        // The last n entries of seen. subList throws if fewer than n exist.
        return seen.subList(seen.size() - n, seen.size());
    }

    private static List<String> seen(ServerPlayer player) {
        List<String> seen = new ArrayList<>();
        // Walks every packet recorded for the player in order and turns chat, title, footer and
        // disconnect packets into prefixed text. Other types are skipped.
        for (Packet<?> packet : player.connection.sent) {
            if (packet instanceof ClientboundSystemChatPacket chat) seen.add(chat.content().getString());
            else if (packet instanceof ClientboundSetTitleTextPacket title) seen.add("title " + title.text().getString());
            else if (packet instanceof ClientboundTabListPacket tab) seen.add("footer " + tab.footer().getString());
            else if (packet instanceof ClientboundDisconnectPacket bye) seen.add("bye " + bye.reason().getString());
        }
        return seen;
    }
}
