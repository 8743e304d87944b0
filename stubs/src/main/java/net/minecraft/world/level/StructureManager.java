// Stand-in for Minecraft 1.21.1: the structure starts a server level knows about.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    // Vanilla records starts per chunk section while generating; here they are added directly.
    public void addStart(StructureStart start) {
        starts.add(start);
    }

    // Starts whose box reaches into the chunk, as vanilla's per-chunk structure references do.
    public List<StructureStart> startsForStructure(ChunkPos pos, Predicate<Structure> predicate) {
        List<StructureStart> found = new ArrayList<>();
        for (StructureStart start : starts) {
            BoundingBox box = start.getBoundingBox();
            if (predicate.test(start.getStructure()) && box != null
                    && box.intersects(pos.getMinBlockX(), pos.getMinBlockZ(), pos.getMinBlockX() + 15, pos.getMinBlockZ() + 15)) {
                found.add(start);
            }
        }
        return found;
    }
}
