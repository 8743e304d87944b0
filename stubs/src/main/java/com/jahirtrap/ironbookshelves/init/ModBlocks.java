// Stand-in for Iron Bookshelves: a bookshelf and its item, registered as the class loads.
package com.jahirtrap.ironbookshelves.init;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ModBlocks {
    private static final ResourceLocation IRON = ResourceLocation.fromNamespaceAndPath("ironbookshelves", "iron_bookshelf");
    public static final Block IRON_BOOKSHELF = Registry.register(BuiltInRegistries.BLOCK, IRON, new Block(BlockBehaviour.Properties.of()));
    public static final Item IRON_BOOKSHELF_ITEM = Registry.register(BuiltInRegistries.ITEM, IRON, new BlockItem(IRON_BOOKSHELF, new Item.Properties()));

    private ModBlocks() {}
}
