// Stand-in for Immersive Ores: a tool reading its attack speed from the config.
package com.blocklegend001.immersiveores.item.custom.vibranium;

import com.blocklegend001.immersiveores.config.ImmersiveOresConfig;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class VibraniumAxe extends DiggerItem {
    public VibraniumAxe(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_AXE, createSettings(tier, properties));
    }

    private static Item.Properties createSettings(Tier tier, Item.Properties properties) {
        return properties.attributes(createAttributes(tier, 5F, ImmersiveOresConfig.attackSpeed("vibranium_axe").get().floatValue()));
    }
}
