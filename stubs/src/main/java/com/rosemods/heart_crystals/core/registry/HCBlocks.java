// Stand-in for Heart Crystals: its blocks and their items, registered when this class loads.
package com.rosemods.heart_crystals.core.registry;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredHolder;

public class HCBlocks {
    public static final DeferredHolder<Block, Block> HEART_CRYSTAL = register("heart_crystal");
    public static final DeferredHolder<Block, Block> HEART_CRYSTAL_SHARD = register("heart_crystal_shard");

    private static DeferredHolder<Block, Block> register(String name) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("heart_crystals", name);
        Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
        Registry.register(BuiltInRegistries.ITEM, id, new Item(new Item.Properties()));
        return DeferredHolder.create(ResourceKey.create(Registries.BLOCK, id));
    }
}
