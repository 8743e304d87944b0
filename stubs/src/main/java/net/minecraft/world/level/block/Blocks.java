// Stand-in for Minecraft 1.21.1: the vanilla blocks the code places.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block STONE_BRICKS = register("stone_bricks");
    public static final Block IRON_BARS = register("iron_bars");
    public static final Block STONE_BUTTON = register("stone_button");

    private static Block register(String id) {
        // Every block here gets default properties, unlike vanilla's per-block settings.
        return Registry.register(BuiltInRegistries.BLOCK, id, new Block(BlockBehaviour.Properties.of()));
    }
}
