// Stand-in for Minecraft 1.21.1: where a structure may start (frequency and exclusion zones left out).
package net.minecraft.world.level.levelgen.structure.placement;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

public abstract class StructurePlacement {
    public boolean isStructureChunk(ChunkGeneratorStructureState structureState, int x, int z) {
        return isPlacementChunk(structureState, x, z);
    }

    protected abstract boolean isPlacementChunk(ChunkGeneratorStructureState structureState, int x, int z);
}
