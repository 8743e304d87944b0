// Stand-in for YUNG's Better Strongholds: places strongholds evenly on a ring around the origin.
package com.yungnickyoung.minecraft.betterstrongholds.world.placement;

import java.util.Random;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacement;

public class BetterStrongholdsPlacement extends StructurePlacement {
    private final int distance;
    private final int count;

    // distance in chunks from the origin, count strongholds on the ring.
    public BetterStrongholdsPlacement(int distance, int count) {
        this.distance = distance;
        this.count = count;
    }

    // The ring starts at an angle drawn from the level seed, as vanilla's concentric rings do.
    @Override
    protected boolean isPlacementChunk(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ) {
        double start = new Random(structureState.getLevelSeed()).nextDouble() * Math.PI * 2.0D;
        for (int i = 0; i < count; i++) {
            double angle = start + i * Math.PI * 2.0D / count;
            if (Math.round(Math.cos(angle) * distance) == chunkX && Math.round(Math.sin(angle) * distance) == chunkZ) {
                return true;
            }
        }
        return false;
    }
}
