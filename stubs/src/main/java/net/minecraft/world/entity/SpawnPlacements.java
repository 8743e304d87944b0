// Stand-in for Minecraft 1.21.1: per-type spawn predicates checked before natural spawns.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpawnPlacements {
    private static final Map<EntityType<?>, SpawnPredicate<?>> DATA_BY_TYPE = new HashMap<>();

    // Vanilla's register also takes a placement type and heightmap; NeoForge fills it from RegisterSpawnPlacementsEvent.
    public static <T extends Entity> void register(EntityType<T> type, SpawnPredicate<T> predicate) {
        if (DATA_BY_TYPE.putIfAbsent(type, predicate) != null) {
            throw new IllegalStateException("Duplicate spawn placement registration for " + type);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static boolean checkSpawnRules(EntityType<?> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random) {
        SpawnPredicate predicate = DATA_BY_TYPE.get(type);
        return predicate == null || predicate.test(type, level, spawnType, pos, random);
    }

    @FunctionalInterface
    public interface SpawnPredicate<T extends Entity> {
        boolean test(EntityType<T> type, ServerLevelAccessor level, MobSpawnType spawnType, BlockPos pos, RandomSource random);
    }
}
