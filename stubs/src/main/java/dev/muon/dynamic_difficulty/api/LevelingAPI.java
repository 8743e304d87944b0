// Stand-in for Dynamic Difficulty: reads and sets the level each entity was given.
package dev.muon.dynamic_difficulty.api;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class LevelingAPI {
    private static final Map<Entity, Integer> LEVELS = Collections.synchronizedMap(new WeakHashMap<>());

    public static boolean hasLevel(Entity entity) {
        return entity != null && LEVELS.containsKey(entity);
    }

    // 0 for an entity without a level.
    public static int getLevel(Entity entity) {
        Integer level = entity == null ? null : LEVELS.get(entity);
        return level == null ? 0 : level;
    }

    public static void setLevel(Entity entity, int level) {
        LEVELS.put(entity, level);
    }

    public static boolean canHaveLevel(LivingEntity entity) {
        return entity != null && !(entity instanceof Player);
    }
}
