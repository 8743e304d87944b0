// Stand-in for Better Combat: attack range, from the weapon's fixed range or the player's reach.
package net.bettercombat.logic;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class PlayerAttackHelper {
    private PlayerAttackHelper() {}

    // Client path.
    public static double getAttackRangeVanilla(Player player, ItemStack itemStack) {
        WeaponAttributes attributes = WeaponRegistry.getAttributes(itemStack);
        return attributes != null && attributes.attackRange() > 0.0D
                ? attributes.attackRange()
                : player.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE);
    }

    // Server path.
    public static double getAttackRange(Player player, double defaultReachDistance) {
        WeaponAttributes attributes = WeaponRegistry.getAttributes(player.getMainHandItem());
        return attributes != null && attributes.attackRange() > 0.0D ? attributes.attackRange() : defaultReachDistance;
    }
}
