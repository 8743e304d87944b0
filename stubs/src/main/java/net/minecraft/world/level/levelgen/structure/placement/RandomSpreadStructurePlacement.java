// Stand-in for Minecraft 1.21.1: one structure attempt per spacing x spacing chunk cell, placed at a
// seeded random offset that keeps separation chunks to the next cell (linear spread).
package net.minecraft.world.level.levelgen.structure.placement;

import java.util.Random;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

/**
 * Unlike vanilla, this class does not extend StructurePlacement here.
 */
public class RandomSpreadStructurePlacement {
    private final int spacing;
    private final int separation;
    private final int salt;

    public RandomSpreadStructurePlacement(int spacing, int separation, int salt) {
        this.spacing = spacing;
        this.separation = separation;
        this.salt = salt;
    }

    public int spacing() {
        return spacing;
    }

    public int separation() {
        return separation;
    }

    public ChunkPos getPotentialStructureChunk(long seed, int x, int z) {
        int cellX = Math.floorDiv(x, spacing);
        int cellZ = Math.floorDiv(z, spacing);
        // WorldgenRandom.setLargeFeatureWithSalt over the legacy LCG, which java.util.Random is.
        Random random = new Random(cellX * 341873128712L + cellZ * 132897987541L + seed + salt);
        int range = spacing - separation;
        return new ChunkPos(cellX * spacing + random.nextInt(range), cellZ * spacing + random.nextInt(range));
    }

    // From StructurePlacement in vanilla (frequency, exclusion zones not modelled).
    public boolean isStructureChunk(ChunkGeneratorStructureState structureState, int x, int z) {
        return isPlacementChunk(structureState, x, z);
    }

    protected boolean isPlacementChunk(ChunkGeneratorStructureState structureState, int x, int z) {
        ChunkPos pos = getPotentialStructureChunk(structureState.getLevelSeed(), x, z);
        return pos.x == x && pos.z == z;
    }
}
