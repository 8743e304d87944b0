// Stand-in for Mutant Zombies: its entity types, registered as the mods load.
package net.petemc.mutantszombies.entity;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.monster.Monster;

public final class ModEntities {
    public static final Supplier<EntityType<BlisterZombieEntity>> BLISTER_ZOMBIE = register("blister_zombie", BlisterZombieEntity::new);
    public static final Supplier<EntityType<CrawlerEntity>> CRAWLER = register("crawler", CrawlerEntity::new);
    public static final Supplier<EntityType<SpitterEntity>> SPITTER = register("spitter", SpitterEntity::new);
    public static final Supplier<EntityType<ZombieBruteEntity>> ZOMBIE_BRUTE = register("zombie_brute", ZombieBruteEntity::new);
    public static final Supplier<EntityType<SplitHeadZombieEntity>> SPLIT_HEAD_ZOMBIE = register("split_head_zombie", SplitHeadZombieEntity::new);
    public static final Supplier<EntityType<MutantBruteEntity>> MUTANT_BRUTE = register("mutant_brute", MutantBruteEntity::new);
    public static final Supplier<EntityType<RottenMutantEntity>> ROTTEN_MUTANT = register("rotten_mutant", RottenMutantEntity::new);

    // The mod registers its natural-spawn predicates in RegisterSpawnPlacementsEvent.
    static {
        SpawnPlacements.register(BLISTER_ZOMBIE.get(), BlisterZombieEntity::checkBlisterZombieSpawnRules);
        SpawnPlacements.register(CRAWLER.get(), CrawlerEntity::checkCrawlerSpawnRules);
        SpawnPlacements.register(SPITTER.get(), SpitterEntity::checkSpitterSpawnRules);
        SpawnPlacements.register(ZOMBIE_BRUTE.get(), ZombieBruteEntity::checkZombieBruteSpawnRules);
        SpawnPlacements.register(SPLIT_HEAD_ZOMBIE.get(), SplitHeadZombieEntity::checkSplitHeadZombieSpawnRules);
        SpawnPlacements.register(MUTANT_BRUTE.get(), MutantBruteEntity::checkMutantBruteSpawnRules);
        SpawnPlacements.register(ROTTEN_MUTANT.get(), RottenMutantEntity::checkRottenMutantSpawnRules);
    }

    private ModEntities() {}

    private static <T extends Monster> Supplier<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory) {
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath("mutantszombies", name),
                EntityType.Builder.of(factory, MobCategory.MONSTER).sized(0.6F, 1.95F).build(name));
        return () -> type;
    }
}
