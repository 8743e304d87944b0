/*
 * Caps the maximum level of level-up items that have glint at 6 by answering getMaxLevel before
 * its original body runs, while items without glint keep the original value.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "dev.muon.dynamic_difficulty.item.LevelUpItem", remap = false)
public abstract class DynamicDifficultyCrystalCapMixin {

	@Shadow(remap = false) @Final
	private boolean hasGlint;

	/**
	 * Cancelling at the head means the original getMaxLevel body never runs for glinting items.
	 */
	@Inject(method = "getMaxLevel()I", at = @At("HEAD"), cancellable = true, remap = false)
	private void yom$capCrystalAtSix(CallbackInfoReturnable<Integer> cir) {
		if (this.hasGlint) {
			cir.setReturnValue(6);
		}
	}
}
