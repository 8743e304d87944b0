// Stand-in for Immersive Ores: a tool reading its attack speed from the config.
package com.blocklegend001.immersiveores.item.custom.vulpus;

import com.blocklegend001.immersiveores.config.ImmersiveOresConfig;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class VulpusHoe extends DiggerItem {
    public VulpusHoe(Tier tier, Item.Properties properties) {
        super(tier, BlockTags.MINEABLE_WITH_HOE, createSettings(tier, properties));
    }

    private static Item.Properties createSettings(Tier tier, Item.Properties properties) {
        return properties.attributes(createAttributes(tier, -3F, ImmersiveOresConfig.attackSpeed("vulpus_hoe").get().floatValue()));
    }
}
