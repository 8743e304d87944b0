// Stand-in for Simple Paxels: the paxel, a pickaxe, axe and shovel in one tool.
package net.teamsolar.simple_paxels.item.custom;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;

public class PaxelItem extends DiggerItem {
    public PaxelItem(Tier tier, Item.Properties properties) {
        super(tier, TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("simple_paxels", "mineable/paxel")), properties);
    }
}
