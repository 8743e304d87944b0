/*
 * Replaces the difficulty level of structure-scoped matches with a level from 1 to 6 taken from a
 * deterministic seed, keeping the difficulty type. After the original search returns, it looks for
 * the bounding box of the matched structure's start that contains the position. It then hashes the
 * world seed, dimension, match id and box edges, or the chunk coordinates when no box is found,
 * into one value and maps that value onto weighted levels, so the same inputs always give the same
 * level.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.List;

import net.dungeon_difficulty.logic.Difficulty;
import net.dungeon_difficulty.logic.PatternMatching;
import net.dungeon_difficulty.logic.ScalingGoal;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.dungeon_difficulty.logic.PatternMatching", remap = false)
public abstract class DungeonDifficultyRandomStructureLevelMixin {
    @Inject(method = "getDifficultyResult", at = @At("RETURN"), cancellable = true, remap = false)
    private static void yomcraft$randomizeStructureLevel(PatternMatching.LocationData locationData, ResourceLocation
            effectiveLevelId, ScalingGoal scalingGoal, ServerLevel level, CallbackInfoReturnable<PatternMatching.DifficultySearchResult> cir) {
        PatternMatching.DifficultySearchResult result = cir.getReturnValue();
        // Any missing part of the result or of the inputs leaves the original result in place.
        if (result == null || result.difficulty() == null || result.match() == null || locationData == null || level == null) {
            return;
        }

        PatternMatching.LocationData.Match match = result.match();
        if (match.scope() != PatternMatching.LocationData.Scope.STRUCTURE || match.matchingStructure() == null) {
            return;
        }

        Difficulty original = result.difficulty();
        // Invalid difficulties and levels of 0 or below keep their original result.
        if (!original.isValid() || original.level() <= 0) {
            return;
        }

        BlockPos pos = locationData.position();
        if (pos == null) return;

        @SuppressWarnings("unchecked")
        Structure structure = ((Holder<Structure>)match.matchingStructure()).value();
        if (structure == null) return;

        BoundingBox bounds = null;
        try {
            // Only starts of the matched structure in the position's chunk are requested, and the
            // first valid one whose box contains the position is used; an exception leaves bounds
            // null, which leads to chunk-based seeding.
            List<StructureStart> starts =
                level.structureManager().startsForStructure(new ChunkPos(pos), s -> s == structure);
            if (starts != null) {
                for (StructureStart start : starts) {
                    if (start == null || !start.isValid()) continue;
                    if (start.getStructure() != structure) continue;
                    BoundingBox box = start.getBoundingBox();
                    if (box == null || !box.isInside(pos)) continue;
                    bounds = box;
                    break;
                }
            }
        } catch (Throwable ignored) {
        }

        // Deterministic seed per world, dimension, match and structure bounds (or chunk when no bounds are found)
        long seed = level.getSeed();
        // Each part is XORed in and then scrambled by mix, so the order in which parts are added
        // changes the result.
        seed ^= stableHash(locationData.dimensionId() == null ? "" : locationData.dimensionId().toString());
        seed = mix(seed);
        seed ^= stableHash(result.matchId() == null ? "" : result.matchId().toString());
        seed = mix(seed);

        if (bounds != null) {
            // maxY is not part of the seed, so only the other five box edges affect the roll.
            seed ^= (long)bounds.minX() * -7046029254386353131L;
            seed = mix(seed);
            seed ^= (long)bounds.minY() * -4417276706812531889L;
            seed = mix(seed);
            seed ^= (long)bounds.minZ() * 1609587929392839161L;
            seed = mix(seed);
            seed ^= (long)bounds.maxX() * -8796714831421723037L;
            seed = mix(seed);
            seed ^= (long)bounds.maxZ() * 2870177450012600261L;
            seed = mix(seed);
        } else {
            // floorDiv keeps negative positions in the correct chunk, e.g. x = -1 gives chunk -1,
            // where plain division would give 0.
            int chunkX = Math.floorDiv(pos.getX(), 16);
            int chunkZ = Math.floorDiv(pos.getZ(), 16);
            seed ^= (long)chunkX * -7046029254386353131L;
            seed = mix(seed);
            seed ^= (long)chunkZ * -4417276706812531889L;
            seed = mix(seed);
        }

        // Weighted roll: 25% / 25% / 20% / 15% / 10% / 5% for levels 1 to 6
        int roll = (int)Math.floorMod(seed, 100L);
        int rolledLevel;
        if (roll < 25) rolledLevel = 1;
        else if (roll < 50) rolledLevel = 2;
        else if (roll < 70) rolledLevel = 3;
        else if (roll < 85) rolledLevel = 4;
        else if (roll < 95) rolledLevel = 5;
        else rolledLevel = 6;

        // The original type is kept, and all three level components are set to the rolled level.
        Difficulty scaled = new Difficulty(
            original.type(),
            rolledLevel,
            rolledLevel,
            rolledLevel
        );

        cir.setReturnValue(new PatternMatching.DifficultySearchResult(
            scaled,
            result.locationData(),
            result.match()
        ));
    }

    /**
     * FNV-1a style hash over the string's chars, where each char is XORed in and then multiplied
     * by the prime.
     */
    private static long stableHash(String s) {
        long x = 0xcbf29ce484222325L;
        for (int i = 0; i < s.length(); i++) {
            x ^= s.charAt(i);
            x *= 0x100000001b3L;
        }
        return x;
    }

    /**
     * A 64-bit finalizer of shift-XOR and multiply steps that spreads each input bit across the
     * whole word.
     */
    private static long mix(long x) {
        x ^= x >>> 33;
        x *= 0xff51afd7ed558ccdL;
        x ^= x >>> 33;
        x *= 0xc4ceb9fe1a85ec53L;
        x ^= x >>> 33;
        return x;
    }
}
