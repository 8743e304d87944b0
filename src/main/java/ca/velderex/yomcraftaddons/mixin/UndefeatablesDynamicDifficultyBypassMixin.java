/*
 * Excludes entities flagged as undefeatable from the leveling system. For them,
 * createLevelForEntity returns level 0 and applyAllLevelAttributes is cancelled, both at the head,
 * so neither original body runs. All other entities go through unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import com.baranhan123.undefeatables.handlers.MethodHelper;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.muon.dynamic_difficulty.LevelingSystem", remap = false, priority = 2000)
public abstract class UndefeatablesDynamicDifficultyBypassMixin {

    @Inject(method = "createLevelForEntity(Lnet/minecraft/world/entity/LivingEntity;)I", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$noLevel(
            LivingEntity entity,
            CallbackInfoReturnable<Integer> cir
    ) {
        // Returns level 0 in place of a computed level, so the original level calculation never
        // runs for these entities.
        if (MethodHelper.isUndefeatable(entity)) {
            cir.setReturnValue(0);
        }
    }

    @Inject(method = "applyAllLevelAttributes(Lnet/minecraft/world/entity/LivingEntity;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$noAttrs(
            LivingEntity entity,
            CallbackInfo ci
    ) {
        // Cancelling here keeps the level attributes from being applied to such entities at all,
        // independent of the level returned above.
        if (MethodHelper.isUndefeatable(entity)) {
            ci.cancel();
        }
    }
}
