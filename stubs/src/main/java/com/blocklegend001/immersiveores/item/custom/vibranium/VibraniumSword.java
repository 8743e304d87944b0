// Stand-in for Immersive Ores: a tool reading its attack speed from the config.
package com.blocklegend001.immersiveores.item.custom.vibranium;

import com.blocklegend001.immersiveores.config.ImmersiveOresConfig;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

public class VibraniumSword extends SwordItem {
    public VibraniumSword(Tier tier, Item.Properties properties) {
        super(tier, createSettings(tier, properties));
    }

    private static Item.Properties createSettings(Tier tier, Item.Properties properties) {
        return properties.attributes(createAttributes(tier, 3F, ImmersiveOresConfig.attackSpeed("vibranium_sword").get().floatValue()));
    }
}
