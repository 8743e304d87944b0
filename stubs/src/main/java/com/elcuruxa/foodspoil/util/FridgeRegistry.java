// Stand-in for Food Spoil: the blocks that count as fridges.
package com.elcuruxa.foodspoil.util;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.level.block.Block;

public final class FridgeRegistry {
    private static final Set<Block> FRIDGES = ConcurrentHashMap.newKeySet();

    private FridgeRegistry() {}

    public static void register(Block block) {
        FRIDGES.add(block);
    }

    public static boolean isFridge(Block block) {
        return block != null && FRIDGES.contains(block);
    }
}
