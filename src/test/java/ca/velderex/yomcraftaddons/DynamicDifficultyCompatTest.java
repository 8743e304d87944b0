/*
 * Checks how Dynamic Difficulty, Undefeatables and Heart Crystals behave together once the mods
 * are loaded. The tests cover config values after setup, which kills drop shards and crystals,
 * caps on crystal and growth use, experience, zone messages, nameplates, undefeatable spawning and
 * heart-crystal drops. The helpers spawn mobs at a chosen x, where distance drives the level, and
 * can force a level. They use items on the mobs and kill them with an overkill hit. They then
 * count and discard the dropped items, so each measurement starts from a level with no leftover
 * drops.
 */
package ca.velderex.yomcraftaddons;

import static net.minecraft.world.InteractionResult.PASS;
import static net.minecraft.world.InteractionResult.SUCCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import com.baranhan123.undefeatables.handlers.MethodHelper;
import com.rosemods.heart_crystals.core.registry.HCBlocks;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.client.LevelPlateHandler;
import dev.muon.dynamic_difficulty.config.Config;
import dev.muon.dynamic_difficulty.item.ModItems;
import dev.muon.dynamic_difficulty.loot.modifier.InjectLootTableModifier;
import dev.muon.dynamic_difficulty.util.LootUtils;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.petemc.mutantszombies.entity.ModEntities;
import standin.Host;

/** Dynamic Difficulty and Undefeatables: this mod's handlers and mixins (tests may not live in the mixin package). */
class DynamicDifficultyCompatTest {
    /**
     * A direct holder for an unregistered damage type with no exhaustion. Paired with a player, it
     * gives the damage source that player as attacker, which the drop tests use to tell player
     * kills from others.
     */
    private static final Holder<DamageType> HIT = Holder.direct(new DamageType("generic", 0.0F));

    @Test
    void setupCapsCrystalsAtSixWithoutNativeDrops() {
        Host.loadMods();
        // Both values are compared in one list so a failure shows both: a crystal cap of 6 and
        // level-based drops turned off.
        assertEquals(List.of(6, false), List.of(Config.COMMON.crystalOfAwakeningMaxLevel.get(), Config.COMMON.enableLevelBasedDrops.get()));
    }

    @Test
    void shardsFromMonstersOfLevelsOneToSixCrystalsFromPlayerKillsOfTwoToSix() {
        // {shards, crystals, levelled}: level 5 always gives a shard; about 1 in 100 turns undefeatable, unlevelled.
        int[] drops = kill(true, DynamicDifficultyCompatTest::crawler, 4500, 0);
        // Every levelled crawler at x 4500 dropped exactly one shard (shards == levelled). More
        // than 350 of the 400 were levelled, and at least one crystal fell.
        assertTrue(drops[0] == drops[2] && drops[2] > 350 && drops[1] > 0);
        int[] villagers = kill(true, EntityType.VILLAGER::create, 4500, 0);
        // Villagers give no shards but can still give crystals.
        assertTrue(villagers[0] == 0 && villagers[1] > 0);
        int[] notByPlayer = kill(false, DynamicDifficultyCompatTest::crawler, 4500, 0);
        // Without a player killer, shards still match the levelled mobs, but no crystal drops.
        assertTrue(notByPlayer[0] == notByPlayer[2] && notByPlayer[1] == 0);
        int[] levelOne = kill(true, DynamicDifficultyCompatTest::crawler, 0, 0);
        // At x 0 with no forced level, some but fewer than 100 of the 400 kills give a shard, and
        // none gives a crystal.
        assertTrue(levelOne[0] > 0 && levelOne[0] < 100 && levelOne[1] == 0);
        int[] levelSeven = kill(true, DynamicDifficultyCompatTest::crawler, 0, 7);
        // Forcing level 7 stops both drops, which bounds the range at six.
        assertEquals(0, levelSeven[0] + levelSeven[1]);
    }

    @Test
    void crystalStopsAtSixWhateverTheConfigGrowthAtFive() {
        ServerPlayer player = Host.login(Host.startServer(false), "Crystal", false);
        Mob mob = spawn(crawler(player.serverLevel()), 0, 5);
        // The config is raised to 9 to show that the cap of 6 holds regardless; the finally block
        // restores 6 so later tests see the setup value.
        Config.COMMON.crystalOfAwakeningMaxLevel.set(9);
        try {
            // Level 5 plus one crystal reaches 6 (SUCCESS); the second use is refused with PASS.
            assertEquals(List.of(SUCCESS, PASS), use(player, ModItems.CRYSTAL_OF_AWAKENING.value(), mob, 2));
            assertEquals(6, LevelingAPI.getLevel(mob));
        } finally {
            Config.COMMON.crystalOfAwakeningMaxLevel.set(6);
        }
        LevelingAPI.setLevel(mob, 4);
        // Growth takes 4 to 5; the second use is refused with PASS, so growth stops at five.
        assertEquals(List.of(SUCCESS, PASS), use(player, ModItems.POTION_OF_GROWTH.value(), mob, 2));
        assertEquals(5, LevelingAPI.getLevel(mob));
    }

    @Test
    void experienceTenfoldAtLevelSixElseAtMostFivefold() {
        ServerPlayer player = Host.login(Host.startServer(false), "Slayer", false);
        // A crawler's base experience is 5.
        for (int[] levelAndXp : new int[][] {{6, 50}, {9, 25}, {2, 10}}) {
            // The huge damage kills in one hit with the player as attacker. For {6, 50}, level 6
            // gives ten times the base 5; level 9 gives 25 (fivefold) and level 2 gives 10
            // (twice).
            spawn(crawler(player.serverLevel()), 0, levelAndXp[0]).hurt(new DamageSource(HIT, player), 1.0E6F);
            int xp = 0;
            // Orbs are summed and then discarded so the next level's count starts from zero;
            // removed orbs are skipped.
            for (Entity entity : player.serverLevel().getAllEntities()) {
                if (entity instanceof ExperienceOrb orb && !orb.isRemoved()) {
                    xp += orb.getValue();
                    orb.discard();
                }
            }
            assertEquals(levelAndXp[1], xp);
        }
    }

    @Test
    void levelsTwoToSixTurnGrowthToCrystalsOthersDropNeither() throws Exception {
        ServerLevel level = Host.startServer(false).overworld();
        // A villager forced to level 4 sits inside the 2..6 range.
        Mob mob = spawn(EntityType.VILLAGER.create(level), 0, 4);
        Item growth = ModItems.POTION_OF_GROWTH.value();
        Item crystal = ModItems.CRYSTAL_OF_AWAKENING.value();
        // loot builds [growth x2, elixir, crystal, growth, iron]. Each growth becomes a crystal
        // and the elixir is removed, leaving four crystals and then the ingot.
        assertEquals(List.of(crystal, crystal, crystal, crystal, Items.IRON_INGOT), loot(mob, growth, crystal, ModItems.ELIXIR_OF_NURTURING.value()));
        LevelingAPI.setLevel(mob, 7);
        // At level 7 the growths, the crystal and the draught are all removed; only the ingot
        // stays.
        assertEquals(List.of(Items.IRON_INGOT), loot(mob, growth, crystal, ModItems.DRAUGHT_OF_ASCENSION.value()));
        // Equipment loot params fit the equipment set (the entity set wants a damage source).
        assertSame(mob, LootUtils.createEquipmentLootParams(mob).getParamOrNull(LootContextParams.THIS_ENTITY));
    }

    @Test
    void aNewZoneShowsOnTheActionBarFor70Ticks() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Walker", false);
        server.tickServer(() -> false);
        player.moveTo(1500, 64, 0);
        for (int i = 0; i < 80; i++) server.tickServer(() -> false);
        // Counts the overlay chat packets reading "Zone 2" among those recorded in
        // connection.sent. Because 80 ticks run after the move, a count above 70 would show.
        assertEquals(70, player.connection.sent.stream().filter(packet -> packet instanceof ClientboundSystemChatPacket chat
                && chat.overlay() && chat.content().getString().equals("Zone 2")).count());
    }

    @Test
    void playersKeepVanillaPlatesVisibleCustomNamesShowLevelOnes() {
        ServerPlayer player = Host.login(Host.startServer(false), "Named", false);
        // The villager is placed at x 500 with level 1 forced.
        Mob mob = spawn(EntityType.VILLAGER.create(player.serverLevel()), 500, 1);
        LevelingAPI.setLevel(player, 3);
        // A player with a level gets neither the level in its plate nor a forced visible plate.
        assertFalse(LevelPlateHandler.shouldInjectLevel(player) || LevelPlateHandler.shouldOverrideNameplateVisibility(player));
        assertTrue(LevelPlateHandler.shouldInjectLevel(mob) && LevelPlateHandler.shouldOverrideNameplateVisibility(mob));
        // Far from any client player the plate shows only with the custom name.
        assertFalse(LevelPlateHandler.shouldShowName(mob));
        // Making the custom name visible is enough to show the plate.
        mob.setCustomNameVisible(true);
        assertTrue(LevelPlateHandler.shouldShowName(mob));
    }

    @Test
    void undefeatablesJoinUnlevelledNamedResizedOnceAndLevelUpWithoutAttributes() {
        ServerPlayer player = Host.login(Host.startServer(false), "Brewer", false);
        // At x 3500 a normal mob is levelled (the villager below gets 4), but the undefeatable
        // joins unlevelled, with its name shown and a scale in [0.25, 1).
        Mob boss = spawn(undefeatable(player.serverLevel()), 3500, 0);
        double scale = boss.getAttributeValue(Attributes.SCALE);
        assertTrue(!LevelingAPI.hasLevel(boss) && boss.isCustomNameVisible() && scale >= 0.25D && scale < 1.0D);
        // Joining again, as when loaded from disk, keeps the size.
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(boss, boss.level(), true));
        // Doubles are compared with assertEquals, so the size must be exactly unchanged.
        assertEquals(scale, boss.getAttributeValue(Attributes.SCALE));
        Mob villager = spawn(EntityType.VILLAGER.create(player.serverLevel()), 3500, 0);
        assertEquals(4, LevelingAPI.getLevel(villager));
        // Ordinary mobs are left alone: no visible name and a scale of 1.
        assertFalse(villager.isCustomNameVisible() || villager.getAttributeValue(Attributes.SCALE) != 1.0D);

        LevelingAPI.setLevel(boss, 3);
        float maxHealth = boss.getMaxHealth();
        assertEquals(List.of(SUCCESS), use(player, ModItems.POTION_OF_GROWTH.value(), boss, 1));
        // Growth raises the boss from 3 to 4, and max health is compared with its value before, so
        // the level adds no attribute bonus.
        assertEquals(List.of(4, maxHealth), List.of(LevelingAPI.getLevel(boss), boss.getMaxHealth()));
    }

    @Test
    void undefeatablesDropThreeToFiveHeartCrystals() {
        ServerLevel level = Host.startServer(false).overworld();
        Item heart = HCBlocks.HEART_CRYSTAL.get().asItem();
        Set<Integer> counts = new HashSet<>();
        // Counts are collected over 60 kills. The set must be exactly {3, 4, 5}, so no kill gave
        // fewer than 3 or more than 5, and each of the three occurred.
        for (int i = 0; i < 60; i++) {
            // This damage has no attacker, so these drops do not depend on a player kill.
            spawn(undefeatable(level), 0, 0).hurt(new DamageSource(HIT), 1.0E6F);
            counts.add(count(level, heart));
        }
        assertEquals(Set.of(3, 4, 5), counts);
        // count already cleared the level, so this check sees only the villager's drops.
        spawn(EntityType.VILLAGER.create(level), 0, 0).hurt(new DamageSource(HIT), 1.0E6F);
        assertEquals(0, count(level, heart));
    }

    private static Mob crawler(ServerLevel level) {
        return ModEntities.CRAWLER.get().create(level);
    }

    private static Mob undefeatable(ServerLevel level) {
        Mob mob = crawler(level);
        // The tag is added before spawn, so it is present when the mob joins the level.
        mob.addTag(MethodHelper.UNDEFEATABLE_TAG);
        return mob;
    }

    /** Adds the mob to its level (where Dynamic Difficulty levels it by distance), then forces the level unless 0. */
    private static Mob spawn(Mob mob, double x, int level) {
        // Only x varies between tests; y is 64 and z is 0.
        mob.setPos(x, 64, 0);
        mob.level().addFreshEntity(mob);
        // Level 0 keeps whatever the join gave, for example an unlevelled undefeatable.
        if (level > 0) LevelingAPI.setLevel(mob, level);
        return mob;
    }

    private static List<InteractionResult> use(ServerPlayer player, Item item, Mob mob, int times) {
        // The stack holds one item for each planned use; each interaction's result is recorded in
        // order.
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(item, times));
        List<InteractionResult> results = new ArrayList<>();
        for (int i = 0; i < times; i++) results.add(player.interactOn(mob, InteractionHand.MAIN_HAND));
        return results;
    }

    /** How many of the item lie in the level; they are removed. */
    private static int count(ServerLevel level, Item item) {
        int count = 0;
        for (Entity entity : level.getAllEntities()) {
            // Removed entities are skipped, so drops already discarded are not counted again.
            // Stack sizes are summed, so a stack of 3 counts as 3.
            if (entity instanceof ItemEntity drop && !drop.isRemoved() && drop.getItem().is(item)) {
                count += drop.getItem().getCount();
                drop.discard();
            }
        }
        return count;
    }

    /** Kills 400 mobs (levelled by distance unless a level is forced): {shards, crystals, levelled mobs}. */
    private static int[] kill(boolean byPlayer, Function<ServerLevel, Mob> create, double x, int level) {
        ServerPlayer player = Host.login(Host.startServer(false), "Hunter", true);
        int levelled = 0;
        for (int i = 0; i < 400; i++) {
            Mob mob = spawn(create.apply(player.serverLevel()), x, level);
            // Checked after spawn and before the kill, so it reflects the level the mob joined
            // with or was given.
            levelled += LevelingAPI.hasLevel(mob) ? 1 : 0;
            mob.hurt(byPlayer ? new DamageSource(HIT, player) : new DamageSource(HIT), 1.0E6F);
        }
        return new int[] {count(player.serverLevel(), HCBlocks.HEART_CRYSTAL_SHARD.get().asItem()),
                count(player.serverLevel(), ModItems.CRYSTAL_OF_AWAKENING.value()), levelled};
    }

    /** Dynamic Difficulty's loot modifier applied, as NeoForge does, to two of the first item, one of each and an iron ingot. */
    private static List<Item> loot(Mob mob, Item... items) throws Exception {
        ObjectArrayList<ItemStack> rolled = new ObjectArrayList<>(List.of(new ItemStack(items[0], 2), new ItemStack(Items.IRON_INGOT)));
        for (Item item : items) rolled.add(1, new ItemStack(item));
        // doApply is fetched by reflection with its exact parameter types and made accessible
        // before it is invoked.
        Method doApply = InjectLootTableModifier.class.getDeclaredMethod("doApply", ObjectArrayList.class, LootContext.class);
        doApply.setAccessible(true);
        // Only THIS_ENTITY is set, so that is all the loot context holds.
        LootParams params = new LootParams((ServerLevel) mob.level(), Map.of(LootContextParams.THIS_ENTITY, mob));
        // Calling doApply directly skips apply's condition check; the empty list gives the
        // modifier no conditions anyway.
        doApply.invoke(new InjectLootTableModifier(List.of()), rolled, new LootContext.Builder(params).create(Optional.empty()));
        // Flattened so that a stack of 2 appears as two entries, letting the assertions compare
        // plain item lists.
        return rolled.stream().flatMap(stack -> Collections.nCopies(stack.getCount(), stack.getItem()).stream()).toList();
    }
}
