/*
 * Prices upgrades on an exponential experience curve and, when a difficulty-scaled mob dies, may
 * add one power essence item to its drops, with a chance set by the mob's scaling level.
 */
package ca.velderex.yomcraftaddons;

import com.melrovia.MelroViaItems;

import net.dungeon_difficulty.logic.EntityDifficultyScalable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public final class PowerEssenceSystem {
    private PowerEssenceSystem() {}

    /**
     * Negative upgrades are clamped to 0, and 100 or more costs Integer.MAX_VALUE. Upgrade 50
     * costs round(5 * 300^(50/99)), which is about 5 * 17.83, or 89.
     */
    public static int xpCostForUpgrade(int upgrade) {
        if (upgrade < 0) {
            upgrade = 0;
        }

        if (upgrade >= 100) {
            return Integer.MAX_VALUE;
        }

        // Exponential curve: upgrade 0 costs 5, upgrade 99 costs 5 * 300 = 1500.
        return Math.max(5, (int) Math.round(
                5.0D * Math.exp((Math.log(300.0D) / 99.0D) * upgrade)));
    }

    /**
     * Levels 6 and above use 5%; level 1 and any level below it give no drop.
     */
    private static double dropChance(int scalingLevel) {
        return switch (scalingLevel) {
            case 1 -> 0.000D;
            case 2 -> 0.001D;
            case 3 -> 0.002D;
            case 4 -> 0.005D;
            case 5 -> 0.020D;
            default -> scalingLevel >= 6 ? 0.050D : 0.000D;
        };
    }

    public static void onLivingDrops(LivingDropsEvent event) {
        LivingEntity entity = event.getEntity();

        if (!(entity instanceof EntityDifficultyScalable scalable)) {
            return;
        }

        double chance = dropChance(scalable.getScalingLevel());

        if (chance <= 0.000D) {
            return;
        }

        // nextDouble is in [0, 1), so a level-5 mob drops the essence on about 2% of deaths.
        if (entity.getRandom().nextDouble() >= chance) {
            return;
        }

        ItemStack drop = MelroViaItems.POWER_ESSENCE.get().getDefaultInstance();

        // The item spawns at the entity's position and is added to the event's drop list, so it
        // drops along with the mob's other loot.
        event.getDrops().add(new ItemEntity(
                entity.level(),
                entity.getX(),
                entity.getY(),
                entity.getZ(),
                drop));
    }
}
