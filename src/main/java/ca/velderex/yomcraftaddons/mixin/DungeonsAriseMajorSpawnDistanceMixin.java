/*
 * Stops structures that use one specific random-spread placement from starting within 1000 blocks
 * of the overworld spawn. Before the placement check runs, it measures from the centre of the
 * candidate chunk to the shared spawn position and forces a false result when the chunk is too
 * close. All other placements pass through untouched.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.structure.placement.RandomSpreadStructurePlacement;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = RandomSpreadStructurePlacement.class, remap = false)
public abstract class DungeonsAriseMajorSpawnDistanceMixin {
	@Inject(method = "isPlacementChunk", at = @At("HEAD"), cancellable = true, remap = false)
	private void yomcraft$blockDungeonsAriseMajorsNearSpawn(ChunkGeneratorStructureState structureState, int chunkX, int chunkZ, CallbackInfoReturnable<Boolean> cir) {
		RandomSpreadStructurePlacement self = (RandomSpreadStructurePlacement)(Object)this;
		// Only placements with exactly this spacing and separation are affected.
		if (self.spacing() != 51 || self.separation() != 46) {
			return;
		}

		// Converts the chunk to its centre block, e.g. chunk 3 gives 3 × 16 + 8 = 56.
		int blockX = (chunkX << 4) + 8;
		int blockZ = (chunkZ << 4) + 8;
		int spawnX = 0;
		int spawnZ = 0;

		// Without a running server the distance is measured from 0, 0.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) {
			BlockPos spawn = server.overworld().getSharedSpawnPos();
			spawnX = spawn.getX();
			spawnZ = spawn.getZ();
		}

		long dx = blockX - spawnX;
		// The long type keeps the sum of squares from overflowing int for chunks far from spawn.
		long dz = blockZ - spawnZ;
		// Reject placements within 1000 blocks of the world spawn
		if (dx * dx + dz * dz < 1_000_000L) {
			cir.setReturnValue(false);
		}
	}
}
