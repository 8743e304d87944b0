package com.melrovia.challenge.arena;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;

/** The room layouts: 21 by 21 on the floor from the origin, walled, open above. */
public final class RoomPresets {

    public static final int SIZE = 21;
    private static final int WALL_HEIGHT = 5;
    private static final int COUNT = 3;

    private RoomPresets() {}

    /** Builds preset {@code index} (wrapped into range): 0 an open hall, 1 a grid of pillars, 2 scattered cover. */
    public static void build(int index, ServerLevel level, BlockPos origin, RandomSource random) {
        // floorMod keeps this in 0..2 for any index: -1 gives 2, 4 gives 1.
        int preset = Math.floorMod(index, COUNT);
        for (int dx = 0; dx < SIZE; dx++) {
            for (int dz = 0; dz < SIZE; dz++) {
                level.setBlock(origin.offset(dx, 0, dz), Blocks.STONE_BRICKS.defaultBlockState(), 2);
                boolean wall = dx == 0 || dz == 0 || dx == SIZE - 1 || dz == SIZE - 1;
                // Pillars stand at 0, 5, 10, 15 and 20 on each axis, so the outer ones fall inside
                // the walls.
                boolean pillar = preset == 1 && dx % 5 == 0 && dz % 5 == 0;
                // The && order means random is drawn only for interior cells of preset 2; about 1
                // in 12 gets a cover block one high.
                boolean cover = preset == 2 && !wall && random.nextInt(12) == 0;
                for (int dy = 1; dy <= WALL_HEIGHT; dy++) {
                    boolean solid = wall || pillar || (cover && dy == 1);
                    level.setBlock(origin.offset(dx, dy, dz),
                            (solid ? Blocks.STONE_BRICKS : Blocks.AIR).defaultBlockState(), 2);
                }
            }
        }
    }
}
