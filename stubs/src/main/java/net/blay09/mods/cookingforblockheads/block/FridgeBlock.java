// Stand-in for Cooking for Blockheads: its fridge block.
package net.blay09.mods.cookingforblockheads.block;

import net.minecraft.world.level.block.Block;

public class FridgeBlock extends Block {
    public FridgeBlock(Properties properties) {
        super(properties);
    }
}
