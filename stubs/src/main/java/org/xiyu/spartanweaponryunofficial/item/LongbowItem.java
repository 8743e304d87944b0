// Stand-in for Spartan Weaponry Unofficial: the longbow (BowItem is not stood in).
package org.xiyu.spartanweaponryunofficial.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;

public class LongbowItem extends ProjectileWeaponItem {
    private static final int DRAW_TICKS = 20;
    private static final float ARROW_SPEED = 3.0F;

    public LongbowItem(Item.Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Draw Time: " + DRAW_TICKS / 20.0F + "s"));
        tooltip.add(Component.literal("Arrow Speed: " + ARROW_SPEED));
    }
}
