/*
 * Turns a mob's level into the chance its gear drops, and writes that chance to Mob equipment
 * slots, either for one slot as an item is equipped or for every slot at once. Entities with no
 * level count as level 1, and non-Mob entities get the item but no drop chance.
 */
package dev.muon.dynamic_difficulty.yom;

import dev.muon.dynamic_difficulty.api.LevelingAPI;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

public final class YomEquipmentHooks {

    private YomEquipmentHooks() {
    }

    public static float getDropChance(LivingEntity entity) {
        int level = LevelingAPI.hasLevel(entity) ? LevelingAPI.getLevel(entity) : 1;

        // Any level outside 2 to 6 falls to 0.04, while level 6 gives 1.0, a guaranteed drop.
        return switch (level) {
            case 2 -> 0.08F;
            case 3 -> 0.15F;
            case 4 -> 0.4F;
            case 5 -> 0.75F;
            case 6 -> 1.0F;
            default -> 0.04F;
        };
    }

    public static void equip(LivingEntity entity, EquipmentSlot slot, ItemStack stack) {
        entity.setItemSlot(slot, stack);

        if (entity instanceof Mob mob) {
            mob.setDropChance(slot, getDropChance(entity));
        }
    }

    public static void refreshDropChances(LivingEntity entity) {
        if (!(entity instanceof Mob mob)) return;

        float chance = getDropChance(entity);

        for (EquipmentSlot slot : EquipmentSlot.values()) {
            mob.setDropChance(slot, chance);
        }
    }
}
