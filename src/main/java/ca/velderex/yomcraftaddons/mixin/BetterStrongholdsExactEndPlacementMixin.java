/*
 * Limits stronghold placement in the targeted placement class to one chunk by replacing the result
 * of its placement check before the original body runs.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.yungnickyoung.minecraft.betterstrongholds.world.placement.BetterStrongholdsPlacement", remap = false)
public abstract class BetterStrongholdsExactEndPlacementMixin
{
    // Only the single chunk at (0, -6250) is accepted as a placement chunk.
    @Inject(method = "isPlacementChunk", at = @At("HEAD"), cancellable = true, remap = false)
    private void cae$onlyEndStronghold(ChunkGeneratorStructureState state, int chunkX, int chunkZ, CallbackInfoReturnable<Boolean> callbackInfo)
    {
        // Setting the return value at HEAD cancels the original check; chunk (0, -6250) spans
        // blocks x 0 to 15 and z -100000 to -99985 (-6250 × 16).
        callbackInfo.setReturnValue(chunkX == 0 && chunkZ == -6250);
    }
}
