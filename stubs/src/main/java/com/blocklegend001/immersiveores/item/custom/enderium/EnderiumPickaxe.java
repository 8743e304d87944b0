// Stand-in for Immersive Ores: a tool reading its attack speed from the config.
package com.blocklegend001.immersiveores.item.custom.enderium;

import com.blocklegend001.immersiveores.config.ImmersiveOresConfig;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class EnderiumPickaxe extends DiggerItem {
    public EnderiumPickaxe(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_PICKAXE, createSettings(tier, properties));
    }

    private static Item.Properties createSettings(Tier tier, Item.Properties properties) {
        return properties.attributes(createAttributes(tier, 1F, ImmersiveOresConfig.attackSpeed("enderium_pickaxe").get().floatValue()));
    }
}
