package com.melrovia;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/**
 * Used in a Smithing Table to upgrade the Power Level of a Gears item.
 */
public class PowerEssenceItem extends Item {

    public PowerEssenceItem(Properties properties) {
        super(properties);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltipComponents, TooltipFlag tooltipFlag) {
        // The same fixed grey line is shown for every stack whatever the tooltip flag, so nothing
        // here depends on stack data.
        tooltipComponents.add(Component.literal("Used with EXP at a Smithing Table to upgrade Gears Power Level.").withStyle(ChatFormatting.GRAY));
    }

}
