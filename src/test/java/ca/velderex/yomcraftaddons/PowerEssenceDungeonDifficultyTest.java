/*
 * Exercises power essence and item scaling on top of the dungeon difficulty library against a
 * started host server. It covers essence drops from scaled mobs and from scaled chest loot, and
 * smithing a weapon one scale level up for experience levels. It also covers the green or red cost
 * label, loot and command rescaling, seeded per-structure zone levels, compat structure matching,
 * title packets folded into action-bar lines, and a spawn-distance rule for one structure
 * placement. The difficulty config and the registries are static and shared, so tests that change
 * the config restore it in finally. Random outcomes are checked against wide ranges over hundreds
 * of trials rather than exact counts.
 */
package ca.velderex.yomcraftaddons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.melrovia.MelroViaItems;
import com.mojang.authlib.GameProfile;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.dungeon_difficulty.DungeonDifficulty;
import net.dungeon_difficulty.config.Config;
import net.dungeon_difficulty.logic.ItemScaling;
import net.dungeon_difficulty.logic.PatternMatching;
import net.dungeon_difficulty.logic.ScalingGoal;
import net.dungeon_difficulty.neoforge.PlatformImpl;
import net.dungeon_difficulty.neoforge.loot.LocalScalingLootModifier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetActionBarTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetSubtitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import standin.Host;

class PowerEssenceDungeonDifficultyTest {
    /**
     * Registered into the built-in item registry when the class loads. UNSUPPORTED reuses the same
     * path under another namespace, so only the namespace decides whether scaling applies.
     */
    private static final Item WEAPON = weapon("cataclysm:ceraunus");
    private static final Item UNSUPPORTED = weapon("yomtest:ceraunus");
    /**
     * A private registry that gives test structures keys and holders; structure(id) registers into
     * it.
     */
    private static final MappedRegistry<Structure> STRUCTURES = new MappedRegistry<>(ResourceKey.createRegistryKey(ResourceLocation.parse("structure")));

    @Test
    void scaledMobsSometimesDropPowerEssenceByTheirLevel() {
        var level = Host.startServer(false).overworld();
        // Levels 0 and 1 must never drop essence: 300 kills at each must give zero.
        assertEquals(0, drops(level, 0, 300) + drops(level, 1, 300));
        int atTwo = drops(level, 2, 1000);
        int atSix = drops(level, 6, 1000);
        // Over 1000 kills, 0.1% expects about 1 drop and 5% about 50, so the bounds leave room for
        // chance.
        assertTrue(atTwo < 10 && atSix > 15 && atSix < 100, atTwo + " " + atSix); // 0.1% and 5%
    }

    @Test
    void scaledLootGainsEssenceMoreOftenAtHigherScales() {
        var level = Host.startServer(false).overworld();
        // A plain ingot is not scaled, so it never gains an essence.
        assertEquals(0, lootEssences(level, Items.IRON_INGOT, 300));
        // 4% of 500 expects about 20, which is checked below as 1 to 59.
        int atOne = lootEssences(level, WEAPON, 500); // 4% at the overworld's default scale 1
        // Raising the first dimension's difficulty to 11 affects every roll until the finally
        // block resets it.
        DungeonDifficulty.config.value.dimensions[0].difficulty.level = 11;
        try {
            // 50% of 300 expects about 150, which is checked as 101 to 199.
            int atEleven = lootEssences(level, WEAPON, 300); // 50%
            assertTrue(atOne > 0 && atOne < 60 && atEleven > 100 && atEleven < 200, atOne + " " + atEleven);
        } finally {
            // Reset to 1 even when an assertion fails, because the config is shared with the other
            // tests.
            DungeonDifficulty.config.value.dimensions[0].difficulty.level = 1;
        }
    }

    @Test
    void powerEssenceUpgradesTheBaseOneLevelForExperienceLevels() {
        // The price is clamped at the low end, so -3 and 0 both cost 5 levels. Scale 99 costs
        // 1500, and 100, the cap, gives Integer.MAX_VALUE.
        assertEquals(List.of(5, 5, 1500, Integer.MAX_VALUE), List.of(PowerEssenceSystem.xpCostForUpgrade(-3),
                PowerEssenceSystem.xpCostForUpgrade(0), PowerEssenceSystem.xpCostForUpgrade(99), PowerEssenceSystem.xpCostForUpgrade(100)));
        var player = Host.login(Host.startServer(false), "Smith", false);
        var menu = new SmithingMenu(1, player.getInventory());
        // Slots are template 0, base 1, addition 2 and result 3.
        assertTrue(menu.getSlot(0).mayPlace(essence()));
        menu.getSlot(0).set(essence().copyWithCount(2));
        menu.getSlot(1).set(new ItemStack(WEAPON));
        player.experienceLevel = 4;
        // An unscaled weapon costs the level-0 price of 5, so 4 levels are too few and the take
        // yields an empty stack.
        assertTrue(menu.getSlot(3).safeTake(1, 1, player).isEmpty());
        player.experienceLevel = 7;
        assertEquals(1, ItemScaling.getScaleFactor(menu.getSlot(3).safeTake(1, 1, player)));
        // 7 levels minus the price of 5 leaves 2; one of the two essences is used and the base
        // slot is emptied.
        assertEquals(List.of(2, 1, 0), List.of(player.experienceLevel, menu.getSlot(0).getItem().getCount(), menu.getSlot(1).getItem().getCount()));
        // One level up; creative players pay nothing.
        menu.getSlot(1).set(scaled(99));
        player.setGameMode(GameType.CREATIVE);
        // Going from 99 to 100 costs 1500 levels, but in creative the take succeeds and the player
        // keeps 2 levels.
        assertEquals(100, ItemScaling.getScaleFactor(menu.getSlot(3).safeTake(1, 1, player)));
        assertEquals(2, player.experienceLevel);
        // At the cap, or with an addition, no upgrade is offered.
        menu.getSlot(0).set(essence());
        menu.getSlot(1).set(scaled(100));
        // At the cap of 100 no result is offered.
        assertTrue(menu.getSlot(3).getItem().isEmpty());
        menu.getSlot(1).set(new ItemStack(WEAPON));
        menu.getSlot(2).set(new ItemStack(Items.IRON_INGOT));
        // Any item in the addition slot blocks the essence upgrade.
        assertTrue(menu.getSlot(3).getItem().isEmpty());
    }

    @Test
    void theSmithingScreenShowsThePriceGreenIfAffordableElseRed() {
        var minecraft = Minecraft.getInstance();
        // Minecraft.getInstance() is shared, so its player is saved here and put back in finally.
        var previous = minecraft.player;
        try {
            var player = new LocalPlayer(minecraft, new ClientLevel(Level.OVERWORLD, null), new GameProfile(UUID.randomUUID(), "Client"));
            minecraft.player = player;
            var menu = new SmithingMenu(1, player.getInventory());
            var screen = new SmithingScreen(menu, player.getInventory(), Component.literal("Smithing"));
            // At 427 by 240 the screen's left and top are 125 and 37, the origin the expected
            // label below is offset from.
            screen.init(minecraft, 427, 240);
            // With empty slots no cost label is drawn.
            assertEquals(List.of(), costLabels(screen));
            menu.getSlot(0).set(essence());
            menu.getSlot(1).set(scaled(5));
            // Exactly the price for scale 5, so the label is green 0x55FF55 with a shadow.
            player.experienceLevel = PowerEssenceSystem.xpCostForUpgrade(5);
            var label = new GuiGraphics.DrawnString("Costs " + player.experienceLevel + " EXP", 125 + 108, 37 + 19, 0x55FF55, true);
            assertEquals(List.of(label), costLabels(screen));
            player.experienceLevel--;
            // One level short turns the label red.
            assertEquals(0xFF5555, costLabels(screen).get(0).color());
            player.getAbilities().instabuild = true;
            // Instabuild makes any price affordable, so the label turns green again.
            assertEquals(0x55FF55, costLabels(screen).get(0).color());
        } finally {
            minecraft.player = previous;
        }
    }

    @Test
    void lootAndManualScalingScaleSupportedModWeaponsOnce() {
        var weapon = new ItemStack(WEAPON);
        var other = new ItemStack(UNSUPPORTED);
        // One chest roll at the overworld's default scale.
        new LocalScalingLootModifier().apply(ObjectArrayList.of(weapon, other), chest(Host.startServer(false).overworld()));
        // The base damage and one scaling modifier.
        assertEquals(List.of(1, 2), List.of(ItemScaling.getScaleFactor(weapon), modifiers(weapon)));
        // The unsupported weapon passes through with no scaling.
        assertFalse(ItemScaling.isScaled(other));
        var manual = scaled(3);
        // Manual scaling to 3 also adds exactly one modifier beside the base damage.
        assertEquals(List.of(3, 2), List.of(ItemScaling.getScaleFactor(manual), modifiers(manual)));
    }

    @Test
    void yompowerRescalesTheHeldItemForOperatorsOnly() {
        var server = Host.startServer(false);
        var op = Host.login(server, "Op", true);
        var guest = Host.login(server, "Guest", false);
        op.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WEAPON));
        guest.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(WEAPON));
        // The op runs 7, then 2, then 101. The result below is scale 2 with two modifiers, so
        // rescaling replaces the earlier modifier rather than stacking, and 101 leaves the item at
        // 2.
        for (String command : List.of("/yompower 7", "/yompower 2", "/yompower 101")) {
            server.getCommands().performPrefixedCommand(op.createCommandSourceStack(), command);
        }
        assertEquals(List.of(2, 2), List.of(ItemScaling.getScaleFactor(op.getMainHandItem()), modifiers(op.getMainHandItem())));
        server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "/yompower 7");
        // A command from a non-operator leaves the held item unscaled.
        assertFalse(ItemScaling.isScaled(guest.getMainHandItem()));
    }

    @Test
    void aStructureZoneRollsOneSeededLevelPerStructure() {
        var level = Host.startServer(false).overworld();
        // The array is saved because setZone replaces it rather than editing it, and finally puts
        // it back.
        Config.Zone[] zones = DungeonDifficulty.config.value.dimensions[0].zones;
        try {
            // Matches any minecraft:ruin_ structure in any biome, at zone level 3.
            setZone("minecraft:ruin_.*", "", 3);
            var rolled = new HashSet<Integer>();
            var ruin0 = structure("ruin_0");
            for (int i = 0; i < 30; i++) {
                var ruin = i == 0 ? ruin0 : structure("ruin_" + i);
                // Ruin i's start spans x from i*100 to i*100+40, so x = i*100+2 and i*100+38 both
                // lie inside the same structure.
                level.structureManager().addStart(new StructureStart(ruin.value(), new BoundingBox(i * 100, 0, 0, i * 100 + 40, 80, 40)));
                var loot = new ItemStack(WEAPON);
                ItemScaling.scale(loot, level, ResourceLocation.parse("chests/ruin"), at(i * 100 + 2, ruin));
                int found = ItemScaling.getScaleFactor(loot);
                // Within 1 to 6, and another chunk of the same structure keeps it.
                assertTrue(found >= 1 && found <= 6 && found == result(level, at(i * 100 + 38, ruin)).difficulty().lootLevel(), "level " + found);
                rolled.add(found);
            }
            // Across 30 ruins, more than two distinct levels shows that the roll varies per
            // structure rather than being fixed.
            assertTrue(rolled.size() > 2, "levels " + rolled);
            setZone("minecraft:ruin_.*", "", 0);
            // A zone level of 0 gives loot level 0 for the same ruin.
            assertEquals(0, result(level, at(2, ruin0)).difficulty().lootLevel());
            setZone("", "", 3);
            // With an empty structure pattern, zone level 3 gives exactly 3 instead of a roll.
            assertEquals(3, result(level, at(2, ruin0)).difficulty().lootLevel());
        } finally {
            DungeonDifficulty.config.value.dimensions[0].zones = zones;
        }
    }

    @Test
    void everyCompatListMakesItsStructuresMatchAStructureZone() {
        var level = Host.startServer(false).overworld();
        Config.Zone[] zones = DungeonDifficulty.config.value.dimensions[0].zones;
        try {
            // Only the stronghold is named, so the compat ids below can match only through their
            // lists.
            setZone("minecraft:stronghold", "", 2);
            for (String id : List.of("dungeoncrawl:dungeon", "mss:arena", "mss:castle_ruin", "mss:jungle", "mss:mushroom", "mss:taiga", "mss:tree_2", "mss:volcano")) {
                var listed = structure(id);
                // An unkeyed structure before it does not end the scan.
                var match = result(level, at(0, Holder.direct(listed.value()), listed)).match();
                assertTrue(match != null && match.scope() == PatternMatching.LocationData.Scope.STRUCTURE, id);
                // The match reports the keyed holder itself, not the unkeyed one ahead of it.
                assertSame(listed, match.matchingStructure(), id);
            }
            // A structure that is in no list gets no match.
            assertNull(result(level, at(0, structure("minecraft:village"))).match());
            setZone("", "minecraft:desert", 2); // no structure filter: not widened
            assertNull(result(level, at(0, structure("mss:birch_river"))).match());
        } finally {
            DungeonDifficulty.config.value.dimensions[0].zones = zones;
        }
    }

    @Test
    void titleAndSubtitleAnnouncementsArriveAsOneActionBarLine() {
        var player = Host.login(Host.startServer(false), "Explorer", false);
        // Clears the packets sent during login, so only the four below are compared.
        player.connection.sent.clear();
        var util = new PlatformImpl.NeoForgeUtil();
        util.sendVanillaPacket(player, new ClientboundSetTitleTextPacket(Component.literal("Ruins")));
        util.sendVanillaPacket(player, new ClientboundSetSubtitleTextPacket(Component.literal("Hard")));
        util.sendVanillaPacket(player, new ClientboundSetSubtitleTextPacket(Component.literal("Alone")));
        util.sendVanillaPacket(player, new ClientboundSystemChatPacket(Component.literal("Chat"), false));
        // The first subtitle joins the pending title as "Ruins - Hard". The second finds no title
        // left and goes alone, and chat passes through unchanged. Every packet that is not an
        // action bar is cast to system chat.
        assertEquals(List.of("Ruins", "Ruins - Hard", "Alone", "Chat"), player.connection.sent.stream().map(packet -> packet
                instanceof ClientboundSetActionBarTextPacket bar ? bar.text() : ((ClientboundSystemChatPacket) packet).content()).map(Component::getString).toList());
    }

    @Test
    void dungeonsAriseMajorsAreNotPlacedWithin1000BlocksOfSpawn() {
        var overworld = Host.startServer(false).overworld();
        var state = new ChunkGeneratorStructureState(overworld.getSeed());
        // Spacing 51, separation 46 and salt 7. The other placement differs only in spacing, and
        // the rule holds back only the 51-spacing one.
        var major = new RandomSpreadStructurePlacement(51, 46, 7);
        var other = new RandomSpreadStructurePlacement(50, 46, 7);
        var near = major.getPotentialStructureChunk(state.getLevelSeed(), 0, 0);
        // Chunk coordinate 102 lies in a region far enough from spawn that its candidate is
        // allowed.
        var far = major.getPotentialStructureChunk(state.getLevelSeed(), 102, 0);
        var otherNear = other.getPotentialStructureChunk(state.getLevelSeed(), 0, 0);
        assertFalse(major.isStructureChunk(state, near.x, near.z));
        assertTrue(major.isStructureChunk(state, far.x, far.z) && other.isStructureChunk(state, otherNear.x, otherNear.z));
        // Measured from the chunk's centre.
        overworld.setDefaultSpawnPos(new BlockPos(near.getMinBlockX() + 1007, 64, near.getMinBlockZ() + 8), 0);
        assertFalse(major.isStructureChunk(state, near.x, near.z));
        // One block more puts the centre exactly 1000 blocks away, which is allowed, so only
        // distances under 1000 are rejected.
        overworld.setDefaultSpawnPos(new BlockPos(near.getMinBlockX() + 1008, 64, near.getMinBlockZ() + 8), 0);
        assertTrue(major.isStructureChunk(state, near.x, near.z));
    }

    // Not tiered: its damage is only in the stack-aware default modifiers.
    private static Item weapon(String id) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.parse(id), new Item(new Item.Properties()) {
            @Override
            public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
                // A single main-hand ADD_VALUE of 8 on the inherited BASE_ATTACK_DAMAGE_ID, so an
                // unscaled stack has one modifier and a scaled stack two.
                return ItemAttributeModifiers.builder().add(Attributes.ATTACK_DAMAGE, new AttributeModifier(BASE_ATTACK_DAMAGE_ID, 8,
                        AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND).build();
            }
        });
    }

    private static int drops(ServerLevel level, int scalingLevel, int kills) {
        for (int i = 0; i < kills; i++) {
            var mob = new Villager(EntityType.VILLAGER, level);
            mob.setScalingLevel(scalingLevel);
            // 1000 damage kills in one hit.
            mob.hurt(new DamageSource(Holder.direct(new DamageType("generic", 0))), 1000);
        }
        int drops = 0;
        // Counts the live power essence item entities and discards each one, so the next call
        // starts from zero.
        for (Entity entity : level.getAllEntities()) {
            if (!entity.isRemoved() && entity instanceof ItemEntity item && item.getItem().is(MelroViaItems.POWER_ESSENCE.get())) {
                drops++;
                entity.discard();
            }
        }
        return drops;
    }

    private static int lootEssences(ServerLevel level, Item item, int rolls) {
        int found = 0;
        for (int i = 0; i < rolls; i++) {
            // Each roll uses a fresh modifier and a one-item list, and counts every essence stack
            // in the returned list.
            for (ItemStack stack : new LocalScalingLootModifier().apply(ObjectArrayList.of(new ItemStack(item)), chest(level))) {
                if (stack.is(MelroViaItems.POWER_ESSENCE.get())) found++;
            }
        }
        return found;
    }

    private static LootContext chest(ServerLevel level) {
        // A chest context at the origin with no named random sequence.
        return new LootContext.Builder(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.ZERO)
                .create(LootContextParamSets.CHEST)).create(Optional.empty());
    }

    private static List<GuiGraphics.DrawnString> costLabels(SmithingScreen screen) {
        // The graphics object records each drawn string; only those starting with "Costs" are
        // kept.
        var graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 0, 0, 0);
        return graphics.strings.stream().filter(s -> s.text().startsWith("Costs")).toList();
    }

    private static ItemStack essence() {
        return new ItemStack(MelroViaItems.POWER_ESSENCE.get());
    }

    private static ItemStack scaled(int level) {
        var stack = new ItemStack(WEAPON);
        // Scales directly to the given level, with no world or location.
        ItemScaling.scale(stack, level);
        return stack;
    }

    private static int modifiers(ItemStack stack) {
        // Expects the stack to carry an attribute modifiers component and counts the base and
        // scaling entries together.
        return stack.get(DataComponents.ATTRIBUTE_MODIFIERS).modifiers().size();
    }

    private static void setZone(String structure, String biome, int level) {
        // Builds one zone with the given structure and biome patterns and difficulty "normal" at
        // the given level, and installs it as the first dimension's only zone.
        var zone = new Config.Zone();
        zone.zone_matches.structure = structure;
        zone.zone_matches.biome = biome;
        zone.difficulty = new Config.DifficultyReference("normal", level);
        DungeonDifficulty.config.value.dimensions[0].zones = new Config.Zone[] {zone};
    }

    private static Holder<Structure> structure(String id) {
        // findGenerationPoint always returns empty, so the structure never generates; it only
        // supplies an identity and a key for matching.
        return Registry.registerForHolder(STRUCTURES, ResourceLocation.parse(id), new Structure() {
            @Override
            protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
                return Optional.empty();
            }
        });
    }

    @SafeVarargs
    private static PatternMatching.LocationData at(int x, Holder<Structure>... containing) {
        // A point at (x, 64, 2) in the overworld, inside the given structures in the given order.
        return new PatternMatching.LocationData(ResourceLocation.parse("overworld"), new BlockPos(x, 64, 2), null,
                new PatternMatching.StructureData(List.of(containing)));
    }

    private static PatternMatching.DifficultySearchResult result(ServerLevel level, PatternMatching.LocationData location) {
        // Asks for the loot difficulty at the location, passing null as the second argument.
        return PatternMatching.getDifficultyResult(location, null, ScalingGoal.LOOT, level);
    }
}
