// Stand-in for Dynamic Difficulty: its loader-independent event logic.
package dev.muon.dynamic_difficulty;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.world.entity.LivingEntity;

public class LevelingEvents {
    // Levelled mobs drop experience times their level.
    public static int adjustExperienceDrop(LivingEntity entity, int experience) {
        return LevelingAPI.hasLevel(entity) ? experience * Math.max(1, LevelingAPI.getLevel(entity)) : experience;
    }
}
