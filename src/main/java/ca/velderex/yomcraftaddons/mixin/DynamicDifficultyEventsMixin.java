/*
 * Replaces the experience that a leveled mob drops with the value computed by
 * YomLevel6Hooks.scaleExperience.
 */
package ca.velderex.yomcraftaddons.mixin;

import dev.muon.dynamic_difficulty.yom.YomLevel6Hooks;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = {"dev.muon.dynamic_difficulty.LevelingEvents"}, remap = false)
public abstract class DynamicDifficultyEventsMixin {
    // Setting a return value at HEAD cancels the original method, so its own scaling never runs
    // and the hook receives the unscaled amount.
    @Inject(method = "adjustExperienceDrop(Lnet/minecraft/world/entity/LivingEntity;I)I", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yom$xp(LivingEntity entity, int experience, CallbackInfoReturnable<Integer> returnable) {
        returnable.setReturnValue(YomLevel6Hooks.scaleExperience(entity, experience));
    }
}
