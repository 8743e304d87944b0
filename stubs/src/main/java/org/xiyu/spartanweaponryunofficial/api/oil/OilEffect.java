// Stand-in for Spartan Weaponry Unofficial: an oil's effect on a melee hit.
package org.xiyu.spartanweaponryunofficial.api.oil;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class OilEffect {
    private final String id;
    private final float damageBonus;

    public OilEffect(String id, float damageBonus) {
        this.id = id;
        this.damageBonus = damageBonus;
    }

    public String getId() {
        return id;
    }

    public float onUse(float damage, Level level, LivingEntity target, LivingEntity user, ItemStack oilStack) {
        return damage + damageBonus;
    }

    public void getTooltip(ItemStack oilStack, List<Component> tooltip) {
        if (damageBonus != 0.0F) {
            tooltip.add(Component.literal("+" + damageBonus + " Damage"));
        }
    }
}
