/*
 * Handles server-side effects of mob levels: YomZoneHooks chooses the level, experience scales
 * with it, and applyAttributes turns it into health, speed and damage modifiers. Each stat uses a
 * fixed ID, so resetAndApply can remove the previous modifier before adding the new one.
 * Attributes can therefore be reapplied without stacking.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.attribute.ModAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class YomDifficultyHooks {
    private static final ResourceLocation HEALTH_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_health");
    private static final ResourceLocation SPEED_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_speed");
    private static final ResourceLocation DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_damage_multiplier");

    private YomDifficultyHooks() {
    }

    public static int chooseLevel(LivingEntity entity) {
        return YomZoneHooks.chooseLevel(entity);
    }

    public static int scaleExperience(LivingEntity entity, int base) {
        if (!LevelingAPI.hasLevel(entity)) return base;
        // Multiplies in long and caps at Integer.MAX_VALUE. For example, base 10 at level 4 gives
        // 40, and any level above 5 counts as 5.
        long scaled = (long) base * Math.max(1, Math.min(5, LevelingAPI.getLevel(entity)));
        return scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }

    public static void applyAttributes(LivingEntity entity) {
        if (!LevelingAPI.hasLevel(entity)) return;
        int level = Math.max(1, Math.min(5, LevelingAPI.getLevel(entity)));
        // Health bonus as a fraction of base max health. For example, base 20 at level 3 gives 20
        // + 20 × 2 = 60 before other modifiers.
        double health = switch (level) {
            case 2 -> 1.0D;
            case 3 -> 2.0D;
            case 4 -> 3.0D;
            case 5 -> 4.0D;
            default -> 0.0D;
        };
        double damage = YomBalanceValues.damage(level);
        double speed = YomBalanceValues.speed(level);
        resetAndApply(entity.getAttribute(Attributes.MAX_HEALTH), HEALTH_ID, health, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        resetAndApply(entity.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_ID, speed, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        resetAndApply(entity.getAttribute(ModAttributes.DAMAGE_MULTIPLIER), DAMAGE_ID, damage, AttributeModifier.Operation.ADD_VALUE);
        // Fills the mob to its new maximum; otherwise it would keep its old health value.
        entity.setHealth(entity.getMaxHealth());
        YomEquipmentHooks.refreshDropChances(entity);
    }

    private static void resetAndApply(AttributeInstance instance, ResourceLocation id, double value, AttributeModifier.Operation operation) {
        if (instance == null) return;
        // Removing first makes a repeat call replace the modifier. A zero value leaves it removed,
        // and a mob lacking the attribute is skipped.
        instance.removeModifier(id);
        if (value != 0.0D) {
            instance.addPermanentModifier(new AttributeModifier(id, value, operation));
        }
    }
}
