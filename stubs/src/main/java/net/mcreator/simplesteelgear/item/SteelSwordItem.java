// Stand-in for Simple Steel Gear: the MCreator-generated steel sword with its anonymous tier; iron stands for its steel ingot.
package net.mcreator.simplesteelgear.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public class SteelSwordItem extends SwordItem {
    private static final Tier TOOL_TIER = new Tier() {
        @Override public int getUses() { return 300; }
        @Override public float getSpeed() { return 6f; }
        @Override public float getAttackDamageBonus() { return 0; }
        @Override public TagKey<Block> getIncorrectBlocksForDrops() { return BlockTags.INCORRECT_FOR_IRON_TOOL; }
        @Override public int getEnchantmentValue() { return 14; }
        @Override public Ingredient getRepairIngredient() { return Ingredient.of(Items.IRON_INGOT); }
    };

    public SteelSwordItem() {
        super(TOOL_TIER, new Item.Properties().attributes(SwordItem.createAttributes(TOOL_TIER, 5f, -2.4f)));
    }
}
