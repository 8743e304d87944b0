// Stand-in for Minecraft 1.21.1: read access to a level's blocks (BlockGetter's part here).
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);
}
