// Stand-in for Minecraft 1.21.1: the vanilla items the code names, registered on first use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = registerItem("air", new Item(new Item.Properties()));
    /**
     * A plain Item here, unlike Minecraft's BlockItem, so its description id starts with item, not
     * block.
     */
    public static final Item EMERALD_BLOCK = registerItem("emerald_block", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = registerItem("iron_ingot", new Item(new Item.Properties()));

    public static Item registerItem(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, ResourceLocation.withDefaultNamespace(name), item);
    }
}
