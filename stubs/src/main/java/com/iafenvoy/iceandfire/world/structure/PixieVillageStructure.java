// Stand-in for Ice and Fire: the pixie village structure, placed at its chunk's centre.
package com.iafenvoy.iceandfire.world.structure;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;

public class PixieVillageStructure extends Structure {
    @Override
    protected Optional<Structure.GenerationStub> findGenerationPoint(Structure.GenerationContext context) {
        ChunkPos pos = context.chunkPos();
        return Optional.of(new Structure.GenerationStub(new BlockPos(pos.getMinBlockX() + 8, 64, pos.getMinBlockZ() + 8)));
    }
}
