/*
 * Tests world, creature and travel behaviour that the addon adds or changes: the dark-moon lunar
 * event (mutant spawning and darkness), forecast rerolls, the moon dial, the sculk spider spawn
 * rule, wild dragon combat, pixie village placement, ship seats, fridge detection, balloon fuel,
 * emerald-block villager breeding and fishing experience. Most tests start a server through Host,
 * clear the lunar forecast, schedule events a set number of days ahead and tick the server a fixed
 * number of times. They then check the living entities, the entity state or the packets recorded
 * on a player's connection. Entities are placed along the x axis at y 0, z 0.
 */
package ca.velderex.yomcraftaddons;

import static com.iafenvoy.iceandfire.entity.DragonBaseEntity.ANIMATION_BITE;
import static com.iafenvoy.iceandfire.entity.DragonBaseEntity.NO_ANIMATION;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.entity.MobSpawnType.NATURAL;
import static net.minecraft.world.entity.MobSpawnType.SPAWNER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

import com.elcuruxa.foodspoil.util.FridgeRegistry;
import com.iafenvoy.iceandfire.entity.DragonBaseEntity;
import com.iafenvoy.iceandfire.world.structure.PixieVillageStructure;
import com.trulydark.Darkness;

import dev.corgitaco.enhancedcelestials.EnhancedCelestials;
import dev.corgitaco.enhancedcelestials.api.EnhancedCelestialsRegistry;
import dev.corgitaco.enhancedcelestials.api.lunarevent.LunarEvent;
import dev.corgitaco.enhancedcelestials.lunarevent.EnhancedCelestialsLunarForecastWorldData;
import dev.corgitaco.enhancedcelestials.lunarevent.LunarEventInstance;
import dev.hybridlabs.fishnships.entity.vehicle.ShipEntity;
import net.blay09.mods.cookingforblockheads.block.FridgeBlock;
import net.mcreator.averagehotairballoons.entity.HotAirBalloonEntityEntity;
import net.mcreator.averagehotairballoons.item.BalloonFuelItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundLevelParticlesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemFishedEvent;
import net.petemc.mutantszombies.entity.ModEntities;
import standin.Host;

class WorldCreaturesAndTravelTest {
    private static EnhancedCelestialsLunarForecastWorldData forecast(Level level) {
        // orElseThrow fails the test with NoSuchElementException when the level has no lunar
        // forecast data.
        return EnhancedCelestials.lunarForecastWorldData(level).orElseThrow();
    }

    private static void schedule(Level level, String id, long days) {
        // The id becomes a key in the lunar event registry; an unknown namespace or path is not
        // rejected here.
        ResourceKey<LunarEvent> key = ResourceKey.create(EnhancedCelestialsRegistry.LUNAR_EVENT_KEY, ResourceLocation.parse(id));
        // Schedules the event on currentDay + days, so 0 means tonight and 1 means tomorrow night.
        forecast(level).getForecast().add(new LunarEventInstance(key, forecast(level).getCurrentDay() + days));
    }

    private static void tick(MinecraftServer server, int ticks) {
        // The always-true time check lets each tick run its full work instead of cutting it short.
        for (int i = 0; i < ticks; i++) server.tickServer(() -> true);
    }

    private static List<Entity> find(ServerLevel level, Predicate<Entity> test) {
        List<Entity> found = new ArrayList<>();
        level.getAllEntities().forEach(e -> {
            // Removed entities are skipped, so discarded orbs or dead mobs still listed by the
            // level do not count.
            if (!e.isRemoved() && test.test(e)) found.add(e);
        });
        return found;
    }

    private static <T extends Entity> T add(ServerLevel level, T entity, double x) {
        // Moves the entity to (x, 0, 0) before it is added, so tests separate entities only by x.
        entity.moveTo(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private static ItemStack item(String id) {
        ResourceLocation key = ResourceLocation.parse(id);
        // Registers a plain item only when the id is absent. This lets ids from mods that are not
        // present, such as the moon dial, resolve, and repeated calls reuse the same item instead
        // of registering the key twice.
        if (!BuiltInRegistries.ITEM.containsKey(key)) Registry.register(BuiltInRegistries.ITEM, key, new Item(new Item.Properties()));
        return new ItemStack(BuiltInRegistries.ITEM.get(key));
    }

    private static List<String> lines(ItemStack stack, ServerPlayer player) {
        // The player is passed while the context and flag are null, so lines that depend on the
        // player can appear.
        return stack.getTooltipLines(null, player, null).stream().map(line -> line.getString()).toList();
    }

    @Test
    void darkMoonSpawnsExtraMutantsNearPlayers() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Moonwatcher", false);
        // Any entity whose class lives under the net.petemc package counts as a mutant.
        Predicate<Entity> mutant = e -> e.getClass().getName().startsWith("net.petemc");
        forecast(server.overworld()).getForecast().clear(); // tonight may have rolled a dark moon
        tick(server, 80);
        assertEquals(List.of(), find(server.overworld(), mutant));
        schedule(server.overworld(), "yomcraft_addons:dark_moon", 0);
        // After 400 ticks under a dark moon scheduled for tonight, between 1 and 12 mutants must
        // exist. Each must stand more than 26 and less than 66 blocks from the player
        // horizontally, measured with hypot over x and z only.
        tick(server, 400);
        List<Entity> mutants = find(server.overworld(), mutant);
        assertTrue(!mutants.isEmpty() && mutants.size() <= 12, "spawned " + mutants.size());
        for (Entity e : mutants) {
            double distance = Math.hypot(e.getX() - player.getX(), e.getZ() - player.getZ());
            assertTrue(distance > 26 && distance < 66, "at " + distance);
        }
    }

    @Test
    void mutantsSpawnNaturallyOnlyUnderDarkMoon() {
        ServerLevel level = Host.startServer(false).overworld();
        BlockPos pos = new BlockPos(3, 70, 3);
        level.setBlockAndUpdate(pos.below(), Blocks.STONE_BRICKS.defaultBlockState());
        // For each of the seven mutant types, natural spawning is refused while the forecast is
        // empty, spawner spawning is always allowed, and natural spawning becomes allowed once a
        // dark moon is scheduled for tonight.
        for (Supplier<? extends EntityType<?>> type : List.of(ModEntities.BLISTER_ZOMBIE, ModEntities.CRAWLER, ModEntities.SPITTER,
                ModEntities.ZOMBIE_BRUTE, ModEntities.SPLIT_HEAD_ZOMBIE, ModEntities.MUTANT_BRUTE, ModEntities.ROTTEN_MUTANT)) {
            // Cleared on every pass because the previous pass left a dark moon scheduled.
            forecast(level).getForecast().clear();
            assertFalse(SpawnPlacements.checkSpawnRules(type.get(), level, NATURAL, pos, level.getRandom()), type.get().toString());
            assertTrue(SpawnPlacements.checkSpawnRules(type.get(), level, SPAWNER, pos, level.getRandom()));
            schedule(level, "yomcraft_addons:dark_moon", 0);
            assertTrue(SpawnPlacements.checkSpawnRules(type.get(), level, NATURAL, pos, level.getRandom()));
        }
    }

    @Test
    void trulyDarkOnlyUnderDarkMoon() {
        MinecraftServer server = Host.startServer(false);
        forecast(server.overworld()).getForecast().clear();
        // With no event, the level is not dark even after 14,000 ticks. Scheduling a dark moon for
        // tonight makes isDark true at once, with no further ticks.
        tick(server, 14_000);
        assertFalse(Darkness.isDark(server.overworld()));
        schedule(server.overworld(), "yomcraft_addons:dark_moon", 0);
        assertTrue(Darkness.isDark(server.overworld()));
    }

    @Test
    void recomputedForecastsAreRerolled() {
        EnhancedCelestialsLunarForecastWorldData data = forecast(Host.startServer(false).overworld());
        Set<List<String>> rolls = new HashSet<>();
        // Two rolls of these 5% events agree about one time in fifteen.
        for (int i = 0; i < 20; i++, data.recomputeForecast()) {
            rolls.add(data.getForecast().stream().map(e -> e.getLunarEventKey().location() + "@" + e.scheduledDay()).toList());
        }
        assertTrue(rolls.size() > 1);
    }

    private static List<String> useMoonDial(ServerPlayer player) {
        // Clearing the sent packets first means only the messages from this one use are returned.
        player.connection.sent.clear();
        player.setItemSlot(EquipmentSlot.MAINHAND, item("thesilverage:moon_dial"));
        player.gameMode.useItem(player, player.level(), player.getMainHandItem(), MAIN_HAND);
        // Only system chat packets are kept, and each is reduced to its plain text.
        return player.connection.sent.stream().filter(p -> p instanceof ClientboundSystemChatPacket).map(p -> ((ClientboundSystemChatPacket) p).content().getString()).toList();
    }

    @Test
    void moonDialListsFiveNightsThenRecharges() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Astronomer", false);
        forecast(server.overworld()).getForecast().clear();
        // Events are added out of day order: harvest moons on days 7 down to 3, a dark moon on day
        // 1 and a blood moon on day 0. The dial must still list them by day and stop after five:
        // days 0, 1, 3, 4 and 5. Day 2 is empty, so the third entry reads "In 3 nights", and days
        // 6 and 7 are left out.
        for (long day = 7; day >= 3; day--) schedule(server.overworld(), "enhancedcelestials:harvest_moon", day);
        schedule(server.overworld(), "yomcraft_addons:dark_moon", 1);
        schedule(server.overworld(), "enhancedcelestials:blood_moon", 0);
        assertEquals(List.of("Upcoming Lunar Events (next 5 nights):", "  1. Tonight - Blood Moon", "  2. Tomorrow night - Dark Moon",
                "  3. In 3 nights - Harvest Moon", "  4. In 4 nights - Harvest Moon", "  5. In 5 nights - Harvest Moon"), useMoonDial(player));
        assertEquals(List.of(), useMoonDial(player)); // the vanilla cooldown stops the click first
        tick(server, 100);
        List<String> again = useMoonDial(player);
        // After 100 ticks, another use yields exactly one recharge message showing between 1 and 5
        // seconds left.
        assertTrue(again.size() == 1 && again.get(0).matches("Moon Dial is recharging \\([1-5]s\\)"), again.toString());
        assertTrue(lines(player.getMainHandItem(), player).contains("Right click to see upcoming Lunar events"));

        ServerPlayer other = Host.login(server, "Voyager", false);
        // In the nether, the dial sends only the unavailable message.
        other.teleportTo(server.getLevel(Level.NETHER), 0, 64, 0, 0, 0);
        assertEquals(List.of("Lunar forecasting is unavailable in this dimension."), useMoonDial(other));
    }

    @Test
    void sculkSpidersSpawnOnSculkBelowY63() {
        ServerLevel level = Host.startServer(false).overworld();
        // Spider Overhaul's sculk spider, whose own rule refuses.
        EntityType<Monster> spider = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.parse("spider_overhaul:sculk_spider"),
                EntityType.Builder.<Monster>of((type, l) -> null, MobCategory.MONSTER).build("sculk_spider"));
        // The registered rule refuses every spawn, so any allowed spawn must come from the addon's
        // check.
        SpawnPlacements.register(spider, (type, l, reason, pos, random) -> false);
        // The unqualified id parses into the minecraft namespace.
        Block sculk = Registry.register(BuiltInRegistries.BLOCK, "sculk_catalyst", new Block(BlockBehaviour.Properties.of()));
        BlockPos low = new BlockPos(0, 62, 0), high = new BlockPos(4, 63, 0), bricks = new BlockPos(8, 20, 0);
        level.setBlockAndUpdate(low.below(), sculk.defaultBlockState());
        level.setBlockAndUpdate(high.below(), sculk.defaultBlockState());
        level.setBlockAndUpdate(bricks.below(), Blocks.STONE_BRICKS.defaultBlockState());
        BiPredicate<MobSpawnType, BlockPos> spawns = (reason, pos) -> SpawnPlacements.checkSpawnRules(spider, level, reason, pos, level.getRandom());
        assertTrue(spawns.test(NATURAL, low));
        // Natural spawning is allowed only at y 62 on that block. The same block at y 63, stone
        // bricks lower down, and the SPAWNER reason at y 62 are all refused.
        assertFalse(spawns.test(NATURAL, high) || spawns.test(NATURAL, bricks) || spawns.test(SPAWNER, low));
    }

    private static DragonBaseEntity dragon(ServerLevel level, double x, double preyX) {
        // Builds a 4x3 fire dragon at x, limited to a 32-block radius around the origin, breathing
        // fire, with a villager at preyX as its target.
        DragonBaseEntity dragon = add(level, new DragonBaseEntity(EntityType.Builder.of(DragonBaseEntity::new, MobCategory.CREATURE)
                .sized(4, 3).build("fire_dragon"), level), x);
        dragon.restrictTo(BlockPos.ZERO, 32);
        dragon.hasHomePosition = true;
        dragon.setBreathingFire(true);
        dragon.setTarget(add(level, new Villager(EntityType.VILLAGER, level), preyX));
        return dragon;
    }

    @Test
    void wildDragonsBiteAreLeashedAndFlySlower() {
        MinecraftServer server = Host.startServer(false);
        // The biter and its prey sit within 32 blocks of home. The stray starts at x 130, far
        // outside its range; the tame dragon is far away but tamed.
        DragonBaseEntity biter = dragon(server.overworld(), 10, 12);
        DragonBaseEntity stray = dragon(server.overworld(), 130, 140);
        DragonBaseEntity tame = dragon(server.overworld(), 200, 201);
        tame.setTame(true, false);
        tick(server, 1);
        // After one tick, the wild dragon in range switches to the bite animation and stops
        // breathing fire, but keeps its target.
        assertTrue(biter.getAnimation() == ANIMATION_BITE && !biter.isBreathingFire() && biter.getTarget() != null);
        // The stray drops its target and looks for a roost, while the tame dragon keeps its target
        // and its fire.
        assertTrue(stray.getTarget() == null && stray.lookingForRoostAIFlag && stray.getAnimation() == NO_ANIMATION);
        assertTrue(tame.getTarget() != null && !tame.lookingForRoostAIFlag && tame.isBreathingFire());
        biter.setAnimation(NO_ANIMATION);
        // After the animation is cleared, 12 more ticks pass with no bite and the 13th tick bites
        // again. A wild dragon's flight speed modifier is 0.75.
        tick(server, 12);
        assertSame(NO_ANIMATION, biter.getAnimation());
        tick(server, 1);
        assertSame(ANIMATION_BITE, biter.getAnimation());
        assertEquals(0.75, biter.getFlightSpeedModifier(), 1e-9);
    }

    @Test
    void pixieVillagesOnlyInCellWindows() {
        // With seed 1, only the first three chunks may produce a generation point; the other four
        // must not.
        int[][] chunks = {{24, 24}, {27, 27}, {-30, 135}, {23, 25}, {25, 28}, {0, 0}, {-1, 25}};
        for (int i = 0; i < chunks.length; i++) {
            ChunkPos chunk = new ChunkPos(chunks[i][0], chunks[i][1]);
            assertEquals(i < 3, new PixieVillageStructure().findValidGenerationPoint(new Structure.GenerationContext(1, chunk)).isPresent());
        }
    }

    @Test
    void shipsSeatFourAndFridgesCount() {
        MinecraftServer server = Host.startServer(false);
        ShipEntity ship = add(server.overworld(), new ShipEntity(EntityType.Builder.of(ShipEntity::new, MobCategory.MISC).sized(3, 1.2F)
                .build("ship"), server.overworld()), 10);
        // The rotation is set before riders mount, and the asserted seats depend on it.
        ship.setYRot(90);
        List<Villager> riders = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            riders.add(add(server.overworld(), new Villager(EntityType.VILLAGER, server.overworld()), 0));
            // The ship takes four passengers and refuses the fifth.
            assertEquals(i < 4, riders.get(i).startRiding(ship));
        }
        tick(server, 1);
        // After one tick, the first rider sits 1.9 high at the ship's own x of 10. The other three
        // sit at x 12 and height 1.2, spread across z at +0.72, 0 and -0.72.
        Vec3[] seats = {new Vec3(10, 1.9, 0), new Vec3(12, 1.2, 0.72), new Vec3(12, 1.2, 0), new Vec3(12, 1.2, -0.72)};
        for (int i = 0; i < 4; i++) assertTrue(seats[i].distanceToSqr(riders.get(i).position()) < 1e-8, riders.get(i).position().toString());

        // A FridgeBlock counts as a fridge and plain stone bricks do not.
        assertTrue(FridgeRegistry.isFridge(new FridgeBlock(BlockBehaviour.Properties.of())));
        assertFalse(FridgeRegistry.isFridge(Blocks.STONE_BRICKS));
    }

    @Test
    void balloonFuelUsedWhileRidingNotByAttacks() {
        MinecraftServer server = Host.startServer(false);
        ServerPlayer player = Host.login(server, "Aeronaut", false);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(new BalloonFuelItem(), 3));
        ItemStack fuel = player.getMainHandItem();
        HotAirBalloonEntityEntity balloon = add(server.overworld(), new HotAirBalloonEntityEntity(EntityType.Builder.of(
                HotAirBalloonEntityEntity::new, MobCategory.MISC).build("hot_air_balloon_entity"), server.overworld()), 0);
        CompoundTag data = balloon.getPersistentData();
        // The balloon's behaviour is driven by keys in its persistent data, here three sandbags.
        data.putDouble("sandbags", 3);
        player.startRiding(balloon);
        tick(server, 1);
        assertEquals(-0.002, balloon.getDeltaMovement().y, 1e-9); // unfuelled it sinks, sandbags pulling nothing

        // Using one fuel item while riding succeeds and takes one from the stack of 3, leaving 2.
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItem(player, player.level(), fuel, MAIN_HAND));
        assertEquals(2, fuel.getCount());
        tick(server, 1);
        // One tick after fuelling, 159 fuel ticks remain, vertical motion is 0 and the horizontal
        // speed is sqrt(0.032) ≈ 0.179.
        assertEquals(159, data.getInt("yomcraftFuelTicks"));
        Vec3 motion = balloon.getDeltaMovement();
        assertEquals(0.0, motion.y, 1e-9);
        assertEquals(Math.sqrt(0.032), Math.hypot(motion.x, motion.z), 1e-9);
        tick(server, 10);
        assertEquals(0.02, balloon.getDeltaMovement().y, 1e-9); // fuelled it climbs

        balloon.hurt(new DamageSource(Holder.direct(new DamageType("player", 0.1F)), player), 1);
        // Hitting the balloon as the player leaves the "fuel" key at 0 and does not take any fuel
        // from the stack.
        assertTrue(data.getDouble("fuel") == 0 && fuel.getCount() == 2);
    }

    private static Villager villager(ServerLevel level, double x, double speed) {
        Villager villager = add(level, new Villager(EntityType.VILLAGER, level), x);
        // A base speed of 0 leaves the villager unable to walk, which the breeding test uses for a
        // pair that can never meet.
        villager.getAttribute(Attributes.MOVEMENT_SPEED).setBaseValue(speed);
        return villager;
    }

    private static boolean hearts(MinecraftServer server, ServerPlayer player, int ticks) {
        // Clears the recorded packets, ticks, and reports whether any particle packet was sent to
        // the player during that window.
        player.connection.sent.clear();
        tick(server, ticks);
        return player.connection.sent.stream().anyMatch(p -> p instanceof ClientboundLevelParticlesPacket);
    }

    @Test
    void emeraldBlocksBreedVillagers() {
        MinecraftServer server = Host.startServer(false);
        ServerLevel level = server.overworld();
        ServerPlayer player = Host.login(server, "Matchmaker", false);
        player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.EMERALD_BLOCK, 9));
        ItemStack blocks = player.getMainHandItem();
        Villager first = villager(level, 20, 0.5), second = villager(level, 26, 0.5);
        // Feeding a villager costs one block, a second feed of the same villager costs nothing,
        // and the second villager costs another: 9 - 2 = 7.
        assertEquals(InteractionResult.CONSUME, player.interactOn(first, MAIN_HAND));
        player.interactOn(first, MAIN_HAND); // the same one again costs nothing
        player.interactOn(second, MAIN_HAND);
        assertEquals(7, blocks.getCount());
        tick(server, 40);
        List<Entity> babies = find(level, e -> e instanceof Villager v && v.isBaby() && v.distanceToSqr(first) < 4);
        // After 40 ticks, one baby stands within 2 blocks (squared distance under 4) of the first
        // parent, and both parents' ages are above 5900.
        assertTrue(babies.size() == 1 && first.getAge() > 5900 && second.getAge() > 5900);

        // A pair that cannot meet gives up.
        player.interactOn(villager(level, -20, 0), MAIN_HAND);
        player.interactOn(villager(level, -26, 0), MAIN_HAND);
        tick(server, 390);
        assertTrue(hearts(server, player, 10));
        assertFalse(hearts(server, player, 30));

        // With an empty stack in creative mode, a villager placed at 8.5 stays put for three
        // ticks. Restoring one block makes it move below x 8 within three more ticks.
        blocks.setCount(0);
        player.setGameMode(GameType.CREATIVE);
        Villager follower = villager(level, 8.5, 0.5);
        tick(server, 3);
        assertEquals(8.5, follower.getX());
        blocks.setCount(1);
        tick(server, 3);
        assertTrue(follower.getX() < 8);
    }

    // The fishing hook posts ItemFishedEvent as it is reeled in.
    private static List<Integer> reelIn(ServerPlayer player, String... catches) {
        // Posts the event directly, with one stack per catch and a rod damage of 1. Every
        // experience orb is then read and discarded, so the next call sees only its own orb.
        NeoForge.EVENT_BUS.post(new ItemFishedEvent(player, Arrays.stream(catches).map(id -> item("minecraft:" + id)).toList(), 1));
        List<Integer> orbs = new ArrayList<>();
        for (Entity orb : find(player.serverLevel(), e -> e instanceof ExperienceOrb)) {
            orbs.add(((ExperienceOrb) orb).getValue());
            orb.discard();
        }
        return orbs;
    }

    @Test
    void fishGiveExperienceAndTierTooltips() {
        ServerPlayer player = Host.login(Host.startServer(false), "Angler", false);
        assertEquals(List.of(), reelIn(player, "cod"));
        List<Integer> tropical = reelIn(player, "tropical_fish");
        // Cod gives no orb. A tropical fish gives one orb that is a multiple of 15, at most 90.
        assertTrue(tropical.size() == 1 && tropical.get(0) % 15 == 0 && tropical.get(0) <= 90, tropical.toString());
        // One orb per catch: salmon (x1) and pufferfish (x7) together.
        List<Integer> mixed = reelIn(player, "salmon", "pufferfish", "cod");
        // The allowed range of 8 to 48 is the summed weight of 8 times 1 through 6, while cod adds
        // nothing.
        assertTrue(mixed.size() == 1 && mixed.get(0) >= 8 && mixed.get(0) <= 48, mixed.toString());
        assertTrue(lines(item("minecraft:tropical_fish"), player).contains("Fish Rarity: Tier 5"));
        // Items outside the fish tiers get no rarity line, so an emerald block shows only its
        // name.
        assertEquals(1, lines(new ItemStack(Items.EMERALD_BLOCK), player).size());
    }
}
