// Stand-in for Minecraft 1.21.1: a mob that can be restricted to a home area.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    private BlockPos restrictCenter = BlockPos.ZERO;

    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * The distance is ignored here; Minecraft keeps it as the restriction radius.
     */
    public void restrictTo(BlockPos pos, int distance) {
        this.restrictCenter = pos;
    }

    public BlockPos getRestrictCenter() {
        return this.restrictCenter;
    }
}
