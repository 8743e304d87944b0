/*
 * Server-side rules for the pinnacle level 6. chooseLevel gives zones 3 and up a small level 6
 * chance before a zone-weighted 1-to-5 roll, and scaleExperience multiplies XP by level. The
 * attribute methods give level 6 mobs fixed modifiers, refill their health and refresh drop
 * chances, and hand other levels to YomDifficultyHooks. The level must already be set before
 * attributes are applied.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;
import dev.muon.dynamic_difficulty.attribute.ModAttributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class YomLevel6Hooks {

    private static final ResourceLocation HEALTH_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_health");
    private static final ResourceLocation SPEED_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_speed");
    private static final ResourceLocation DAMAGE_ID = ResourceLocation.fromNamespaceAndPath("dynamic_difficulty", "yom_damage_multiplier");

    private YomLevel6Hooks() {
    }

    public static int chooseLevel(LivingEntity entity) {
        if (!LevelingAPI.canHaveLevel(entity)) {
            return 1;
        }

        int zone = YomDimensionZoneHooks.zoneFor(entity, entity.getX(), entity.getZ());

        if (zone >= 3) {
            // The level 6 chance grows linearly with zone: zone 3 gives 0.1 × 1/98, about 0.001,
            // and zone 100 reaches exactly 0.1. The clamp below only matters above zone 100.
            double pinnacle = 0.1D * ((zone - 2) / 98.0D);

            if (pinnacle > 0.1D) {
                pinnacle = 0.1D;
            }

            if (entity.getRandom().nextDouble() < pinnacle) {
                return 6;
            }
        }

        // The base ramps quadratically from 0 at zone 1 to 4 at zone 100; zone 50 gives t ≈ 0.495
        // and ramp ≈ 0.98, so base 0 with a 98% chance of one extra level.
        double t = (zone - 1) / 99.0D;
        double ramp = 4.0D * t * t;
        int base = (int) Math.floor(ramp);
        double frac = ramp - base;

        double r = entity.getRandom().nextDouble();
        // Weighted roll: 70% level 1, 20% level 2, 8% level 3, 1.8% level 4, 0.2% level 5.
        int rolled = r < 0.70D ? 1 : r < 0.90D ? 2 : r < 0.98D ? 3 : r < 0.998D ? 4 : 5;
        int level = rolled + base;

        if (level < 5 && frac > 0.0D && entity.getRandom().nextDouble() < frac) {
            level += 1;
        }

        return Math.min(5, level);
    }

    public static int scaleExperience(LivingEntity entity, int amount) {
        if (!LevelingAPI.hasLevel(entity)) {
            return amount;
        }

        int level = LevelingAPI.getLevel(entity);
        // Level 6 pays ten times the XP, and other levels multiply by their level clamped to 1..5.
        // The long product is capped at Integer.MAX_VALUE.
        int multiplier = level == 6 ? 10 : Math.max(1, Math.min(5, level));
        long scaled = (long) amount * multiplier;

        return scaled > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) scaled;
    }

    public static void applyAttributesAll(LivingEntity entity) {
        if (applyAttributes6IfNeeded(entity)) {
            return;
        }

        YomDifficultyHooks.applyAttributes(entity);
    }

    public static boolean applyAttributes6IfNeeded(LivingEntity entity) {
        if (!LevelingAPI.hasLevel(entity) || LevelingAPI.getLevel(entity) != 6) {
            return false;
        }

        // Adds eight times base max health, 0.65 times base speed, and 8 to the damage multiplier.
        apply(entity.getAttribute(Attributes.MAX_HEALTH), HEALTH_ID, 8.0D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        apply(entity.getAttribute(Attributes.MOVEMENT_SPEED), SPEED_ID, 0.65D, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        apply(entity.getAttribute(ModAttributes.DAMAGE_MULTIPLIER), DAMAGE_ID, 8.0D, AttributeModifier.Operation.ADD_VALUE);

        entity.setHealth(entity.getMaxHealth());
        YomEquipmentHooks.refreshDropChances(entity);
        return true;
    }

    private static void apply(AttributeInstance instance, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        if (instance == null) return;

        // Removing by id first means repeated calls replace the modifier instead of stacking it.
        instance.removeModifier(id);
        instance.addPermanentModifier(new AttributeModifier(id, amount, operation));
    }
}
