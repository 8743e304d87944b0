// Stand-in for Minecraft 1.21.1: a block in a given state (blocks here have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block owner;

    public BlockState(Block owner) {
        this.owner = owner;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean is(Block block) {
        return owner == block;
    }

    /**
     * Vanilla also counts cave and void air.
     */
    public boolean isAir() {
        return owner == Blocks.AIR;
    }

    @Override
    public String toString() {
        return owner.toString();
    }
}
