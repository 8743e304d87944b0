/*
 * Makes the level-plate handler show the name of any entity whose custom name is flagged visible,
 * answering true at the head before the handler's own logic runs. Entities without that flag fall
 * through to the original shouldShowName.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.muon.dynamic_difficulty.client.LevelPlateHandler", remap = false)
public abstract class UndefeatablesNameplateVisibilityMixin {
    @Inject(method = "shouldShowName(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$undefeatablesUsePersistentVisibility(
            LivingEntity entity,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Only a true override is ever applied; an entity without a visible custom name is never
        // forced to false.
        if (entity.isCustomNameVisible()) {
            cir.setReturnValue(true);
        }
    }
}
