package com.melrovia.challenge.arena;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * The demo arena: a 9 by 9 walled lobby whose east wall holds an iron-bar gate with a button
 * beside it, and beyond the gate a room from RoomPresets.
 */
public final class Arena {

    /** The lobby spans 0..8 on x and z from the origin; its east wall is at x = 8. */
    private static final int LOBBY = 8;
    private static final int WALL_HEIGHT = 4;

    private Arena() {}

    /** Builds the lobby, the room and the closed gate; returns the lobby spawn. */
    public static BlockPos buildDemo(ServerLevel level, BlockPos origin) {
        // The room comes first: its west wall is the lobby's east wall, centred on the gate.
        RoomPresets.build(0, level, origin.offset(LOBBY, 0, LOBBY / 2 - RoomPresets.SIZE / 2), level.getRandom());
        // The room sits at z offset 8 / 2 - 21 / 2 = 4 - 10 = -6, spanning z -6..14 with its
        // middle row at z 4, the gate's centre.
        for (int dx = 0; dx <= LOBBY; dx++) {
            for (int dz = 0; dz <= LOBBY; dz++) {
                // Flag 2 sends the change to clients without neighbour updates.
                level.setBlock(origin.offset(dx, 0, dz), Blocks.STONE_BRICKS.defaultBlockState(), 2);
                boolean wall = dx == 0 || dz == 0 || dx == LOBBY || dz == LOBBY;
                for (int dy = 1; dy <= WALL_HEIGHT; dy++) {
                    // Walls 4 high overwrite the room's shared wall at x = 8 up to y 4; the room's
                    // fifth row stays above.
                    level.setBlock(origin.offset(dx, dy, dz),
                            (wall ? Blocks.STONE_BRICKS : Blocks.AIR).defaultBlockState(), 2);
                }
            }
        }
        // Set after the walls, which would otherwise overwrite the bars.
        for (BlockPos bar : gatePositions(origin)) {
            level.setBlock(bar, Blocks.IRON_BARS.defaultBlockState(), 2);
        }
        level.setBlock(buttonPos(origin), Blocks.STONE_BUTTON.defaultBlockState(), 2);
        // Lobby centre, (4, 1, 4) from the origin, standing on the floor.
        return origin.offset(LOBBY / 2, 1, LOBBY / 2);
    }

    /** On the lobby side of the east wall, beside the gate. */
    public static BlockPos buttonPos(BlockPos origin) {
        // At x 7, inside the lobby, and z 2, just north of the gate.
        return origin.offset(LOBBY - 1, 2, 2);
    }

    /** The gate: 3 wide (z 3..5) and 3 high in the east wall. */
    public static List<BlockPos> gatePositions(BlockPos origin) {
        List<BlockPos> bars = new ArrayList<>();
        // Nine bars, z 3..5 by y 1..3; the wall's fourth row stays solid above.
        for (int dz = 3; dz <= 5; dz++) {
            for (int dy = 1; dy <= 3; dy++) {
                bars.add(origin.offset(LOBBY, dy, dz));
            }
        }
        return bars;
    }
}
