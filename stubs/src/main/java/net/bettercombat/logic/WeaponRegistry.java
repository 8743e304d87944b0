// Stand-in for Better Combat: weapon attributes per item.
package net.bettercombat.logic;

import java.util.HashMap;
import java.util.Map;

import net.bettercombat.api.WeaponAttributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class WeaponRegistry {
    private static final Map<Item, WeaponAttributes> REGISTRY = new HashMap<>();

    private WeaponRegistry() {}

    public static void register(Item item, WeaponAttributes attributes) {
        REGISTRY.put(item, attributes);
    }

    public static WeaponAttributes getAttributes(ItemStack stack) {
        return stack == null || stack.isEmpty() ? null : REGISTRY.get(stack.getItem());
    }
}
