// Stand-in for Minecraft 1.21.1: read/write access to a level.
package net.minecraft.world.level;

import net.minecraft.world.Difficulty;

public interface LevelAccessor extends LevelReader {
    boolean isClientSide();

    Difficulty getDifficulty();
}
