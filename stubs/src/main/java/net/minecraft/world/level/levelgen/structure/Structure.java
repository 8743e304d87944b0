// Stand-in for Minecraft 1.21.1: a structure type that picks where it generates.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

public abstract class Structure {
    protected abstract Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context);

    // Chunk generation asks this; vanilla also checks the biome at the point.
    public Optional<Structure.GenerationStub> findValidGenerationPoint(Structure.GenerationContext context) {
        return findGenerationPoint(context);
    }

    // Vanilla's context also carries the generator, biome source and templates.
    public record GenerationContext(long seed, ChunkPos chunkPos) {
    }

    public record GenerationStub(BlockPos position) {
    }
}
