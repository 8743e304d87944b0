/*
 * Calls the YOM hook classes directly: zone and level choice by position and dimension, attribute
 * and experience scaling by level, and on the client the name tags, colours, death messages and
 * particles. Each test starts a server through Host and builds a Crawler at a chosen x with mob();
 * levels are set with LevelingAPI on the server side or with SyncLevelingData on the client.
 * levels() rolls a random chooser many times into a set, so assertions on which levels can occur
 * rely on the roll counts given. The particle test swaps the shared client's level and player and
 * restores both in a finally block.
 */
package dev.muon.dynamic_difficulty.yom;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.function.ToIntFunction;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.attribute.ModAttributes;
import dev.muon.dynamic_difficulty.network.message.SyncLevelingData;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.petemc.mutantszombies.entity.ModEntities;
import standin.Host;

/** The hooks, called as a patched Dynamic Difficulty calls them. */
class YomHooksTest {

    @Test
    void levelsByZoneOfThousandBlocksOrFiveHundredInTheNetherSixFromZoneThreeAlwaysSixInTheEnd() {
        MinecraftServer server = Host.startServer(false);
        Level overworld = server.overworld();
        // (600, 800) lies 1000 blocks from the origin in a straight line yet is zone 1, while
        // 1000.5 on x is zone 2; a billion blocks would be zone one million at a thousand per
        // zone, but gives 100.
        assertEquals(List.of(1, 2, 100), List.of(YomZoneHooks.zoneFor(600, 800), YomZoneHooks.zoneFor(1000.5D, 0), YomZoneHooks.zoneFor(1.0E9D, 0)));
        // The dimension is taken from the mob's level, not from the coordinates: the same x of 600
        // is zone 2 in the Nether and zone 1 in the overworld.
        assertEquals(2, YomDimensionZoneHooks.zoneFor(mob(server.getLevel(Level.NETHER), 0), 600, 0));
        assertEquals(1, YomDimensionZoneHooks.zoneFor(mob(overworld, 0), 600, 0));
        // x of 1500 is zone 2 and 2500 is zone 3; 20000 rolls make a rare 6 near certain to appear
        // wherever it is possible.
        assertFalse(levels(YomLevel6Hooks::chooseLevel, mob(overworld, 1500), 20000).contains(6));
        assertTrue(levels(YomLevel6Hooks::chooseLevel, mob(overworld, 2500), 20000).contains(6));
        assertEquals(Set.of(5, 6), levels(YomLevel6Hooks::chooseLevel, mob(overworld, 1.0E6D), 1000));
        // Far out, the level 6 chooser yields 5 and 6 while the base chooser yields only 5.
        assertEquals(Set.of(5), levels(YomDifficultyHooks::chooseLevel, mob(overworld, 1.0E6D), 1000));
        assertEquals(Set.of(6), levels(YomEndLevel6Hooks::chooseLevel, mob(server.getLevel(Level.END), 0), 100));
        // A logged-in player rolls only 1 from the End chooser.
        assertEquals(Set.of(1), levels(YomEndLevel6Hooks::chooseLevel, Host.login(server, "Levelless", false), 100));
    }

    @Test
    void levelsRaiseHealthSpeedDropChancesAndExperienceWithoutStacking() throws Exception {
        Mob mob = mob(Host.startServer(false).overworld(), 0);
        double health = mob.getMaxHealth();
        double speed = mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
        // getEquipmentDropChance is not public in Mob, so it is reached by reflection with
        // setAccessible.
        Method dropChance = Mob.class.getDeclaredMethod("getEquipmentDropChance", EquipmentSlot.class);
        dropChance.setAccessible(true);
        YomEquipmentHooks.equip(mob, EquipmentSlot.HEAD, new ItemStack(Items.IRON_INGOT));
        // At level 0, equip places the item and the head slot's drop chance reads 0.04.
        assertTrue(mob.getItemBySlot(EquipmentSlot.HEAD).is(Items.IRON_INGOT) && dropChance.invoke(mob, EquipmentSlot.HEAD).equals(0.04F));
        // Level 0 leaves experience unchanged.
        assertEquals(7, YomLevel6Hooks.scaleExperience(mob, 7));
        // {level, health and speed factors, drop chance, damage multiplier}; levels over 6 count as 5 with the default drop chance.
        for (double[] row : new double[][] {{3, 3, 1.2, 0.15, 1.8}, {6, 9, 1.65, 1, 9}, {8, 5, 1.6, 0.04, 5}}) {
            LevelingAPI.setLevel(mob, (int) row[0]);
            // Applied twice per row: the results must equal the factors, not their square, and
            // level 8 after level 6 must come out from the base values, not from level 6's.
            YomEndLevel6Hooks.applyAttributesAll(mob);
            YomEndLevel6Hooks.applyAttributesAll(mob);
            // getHealth, not max health, is compared, so applying the level also fills current
            // health to the new maximum.
            assertEquals(health * row[1], mob.getHealth(), 1.0E-4D);
            assertEquals(speed * row[2], mob.getAttributeValue(Attributes.MOVEMENT_SPEED), 1.0E-6D);
            // The feet slot was never equipped, yet its drop chance follows the level.
            assertEquals((float) row[3], dropChance.invoke(mob, EquipmentSlot.FEET));
            assertEquals(row[4], mob.getAttributeValue(ModAttributes.DAMAGE_MULTIPLIER), 1.0E-9D);
        }
        LevelingAPI.setLevel(mob, 6);
        // At level 6 the base hooks turn 7 experience into 35, five times as much.
        assertEquals(35, YomDifficultyHooks.scaleExperience(mob, 7));
        // Integer.MAX_VALUE / 2 is 1073741823; the scaled value is held at Integer.MAX_VALUE
        // instead of wrapping to a negative number.
        assertEquals(Integer.MAX_VALUE, YomLevel6Hooks.scaleExperience(mob, Integer.MAX_VALUE / 2));
    }

    @Test
    void nameTagsColoursAndDeathMessagesShowTheLevel() {
        Mob mob = mob(Host.startServer(false).overworld(), 0);
        Component name = mob.getDisplayName();
        // At level 0 the name tag is returned as the same Component instance.
        assertSame(name, YomLevel6ClientHooks.modifyNameTag(name, mob));
        int[] colours = new int[10];
        for (int level = 0; level < 10; level++) {
            LevelingAPI.setLevel(mob, level);
            // A null first argument is accepted.
            colours[level] = YomLevel6ClientHooks.getLevelColor(null, mob);
        }
        // Levels 0 and 1 share white, 2 to 6 each have their own colour, and 7 to 9 fall back to
        // level 5's colour.
        assertArrayEquals(new int[] {0xFFFFFF, 0xFFFFFF, 0x55FFFF, 0xFFFF55, 0xAA00AA, 0xFF5555, 0x8B0000, 0xFF5555, 0xFF5555, 0xFF5555}, colours);
        LevelingAPI.setLevel(mob, 6);
        // Level 6 puts "Lvl.6 " before the name, while level 3 appends " Lv. 3" after it, styled
        // yellow like the level 3 entry in the colour table.
        assertEquals("Lvl.6 " + name.getString(), YomLevel6ClientHooks.modifyNameTag(name, mob).getString());
        LevelingAPI.setLevel(mob, 3);
        Component tag = YomLevel6ClientHooks.modifyNameTag(name, mob);
        assertEquals(name.getString() + " Lv. 3", tag.getString());
        assertEquals(Style.EMPTY.applyFormat(ChatFormatting.YELLOW), tag.getStyle());
        Component message = Component.translatable("death.attack.mob", Component.literal("Steve"), name);
        Object[] args = ((TranslatableContents) YomDeathMessageHooks.decorateDeathMessage(message, mob).getContents()).getArgs();
        // Only the killer argument, index 1, is rewritten with the "Lvl.3 " prefix; the victim at
        // index 0 stays "Steve".
        assertEquals("Steve Lvl.3 " + name.getString(), ((Component) args[0]).getString() + " " + ((Component) args[1]).getString());
        Component unnamed = Component.translatable("death.attack.generic", Component.literal("Steve"));
        // A message without the mob as an argument comes back as the same instance.
        assertSame(unnamed, YomDeathMessageHooks.decorateDeathMessage(unnamed, mob));
    }

    @Test
    void levelledMobsNearTheClientPlayerGiveOffParticlesPlayersNone() {
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel oldLevel = minecraft.level;
        LocalPlayer oldPlayer = minecraft.player;
        // A fresh client level built on the server's registries, so the test does not touch any
        // earlier client world.
        ClientLevel level = new ClientLevel(Level.OVERWORLD, Host.startServer(false).registryAccess());
        try {
            minecraft.level = level;
            minecraft.player = new LocalPlayer(minecraft, level, new GameProfile(UUID.randomUUID(), "Watcher"));
            // The watcher stands at the origin: mobs at x 2 are 2 blocks away, the one at x 100 is
            // 100 blocks away.
            minecraft.player.moveTo(0, 64, 0);
            // Levels 6, 5 and 4 nearby give 6, 3 and 2 particles every fourth tick; a level 4 100 blocks away and the player none.
            for (int[] levelAndX : new int[][] {{6, 2}, {5, 2}, {4, 2}, {4, 100}, {4, -1}}) {
                // An x of −1 selects the local player itself rather than a new mob, so the player
                // also gets level 4.
                Entity entity = levelAndX[1] < 0 ? minecraft.player : mob(level, levelAndX[1]);
                level.addFreshEntity(entity);
                // Handled directly, as if received from the server, to give the client-side entity
                // its level.
                new SyncLevelingData(entity.getId(), levelAndX[0]).handle();
            }
            for (int tick = 0; tick < 4; tick++) YomLevel6ClientHooks.clientTick();
            // 6 + 3 + 2 = 11 from the three nearby mobs in one emission; the far mob and the
            // player add none.
            assertEquals(11, level.particles.size());
        } finally {
            minecraft.level = oldLevel;
            minecraft.player = oldPlayer;
        }
    }

    /**
     * Creates a Crawler in the given level at (x, 64, 0); create does not add it to the world,
     * which the particle test does itself.
     */
    private static Mob mob(Level level, double x) {
        Mob mob = ModEntities.CRAWLER.get().create(level);
        mob.setPos(x, 64, 0);
        return mob;
    }

    /**
     * Collects the distinct results of rolls calls; a level with a small chance can be missed when
     * rolls is low, so the tests choose counts to fit what they assert.
     */
    private static Set<Integer> levels(ToIntFunction<LivingEntity> choose, LivingEntity entity, int rolls) {
        Set<Integer> levels = new HashSet<>();
        for (int i = 0; i < rolls; i++) levels.add(choose.applyAsInt(entity));
        return levels;
    }
}
