// Stand-in for Dynamic Difficulty: picks a mob's level and applies its level attributes.
package dev.muon.dynamic_difficulty;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class LevelingSystem {
    private static final ResourceLocation HEALTH_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "level_health");

    // One level per 1000 blocks from the origin, 1 to 5; 0 for entities that take no level.
    public static int createLevelForEntity(LivingEntity entity) {
        if (!LevelingAPI.canHaveLevel(entity)) return 0;
        double distance = Math.sqrt(entity.getX() * entity.getX() + entity.getZ() * entity.getZ());
        return Math.min(5, 1 + (int) (distance / 1000.0D));
    }

    // +10% max health per level above 1.
    public static void applyAllLevelAttributes(LivingEntity entity) {
        AttributeInstance health = entity.getAttribute(Attributes.MAX_HEALTH);
        if (health != null && LevelingAPI.hasLevel(entity)) {
            health.removeModifier(HEALTH_ID);
            health.addPermanentModifier(new AttributeModifier(HEALTH_ID, 0.1D * (LevelingAPI.getLevel(entity) - 1),
                    AttributeModifier.Operation.ADD_MULTIPLIED_BASE));
            entity.setHealth(entity.getMaxHealth());
        }
    }
}
