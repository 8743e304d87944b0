/*
 * Limits pixie village placement to a small window of chunks inside a repeating grid. For any
 * chunk outside that window it returns no generation point before the structure's own search runs.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.Optional;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.iafenvoy.iceandfire.world.structure.PixieVillageStructure", remap = false)
public abstract class IceAndFirePixieVillageSpacingMixin {
    /**
     * The world is split into 54 by 54 chunk cells. Only offsets 24 to 27 inclusive on both axes,
     * a 4 by 4 patch per cell, may host a village.
     */
    private static final int YOM_MACRO_CHUNKS = 54;
    private static final int YOM_WINDOW_MIN = 24;
    private static final int YOM_WINDOW_MAX = 27;

    @Inject(method = "findGenerationPoint(Lnet/minecraft/world/level/levelgen/structure/Structure$GenerationContext;)Ljava/util/Optional;",
        at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$enforcePixieVillageSpacing(
        Structure.GenerationContext context,
        CallbackInfoReturnable<Optional<Structure.GenerationStub>> returnable
    ) {
        // Without a context or chunk position, the original placement logic runs unchanged.
        if (context == null || context.chunkPos() == null) {
            return;
        }

        final ChunkPos pos = context.chunkPos();
        // floorMod keeps negative coordinates in 0..53, so chunk x -30 maps to 24, which is inside
        // the window.
        final int relativeX = Math.floorMod(pos.x, YOM_MACRO_CHUNKS);
        final int relativeZ = Math.floorMod(pos.z, YOM_MACRO_CHUNKS);

        if (relativeX < YOM_WINDOW_MIN
            || relativeX > YOM_WINDOW_MAX
            || relativeZ < YOM_WINDOW_MIN
            || relativeZ > YOM_WINDOW_MAX) {
            // Setting the return value at HEAD cancels the original search.
            returnable.setReturnValue(Optional.empty());
        }
    }
}
