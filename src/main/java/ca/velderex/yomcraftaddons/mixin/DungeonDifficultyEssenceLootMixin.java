/*
 * After the local scaling loot modifier builds its drops, this may append one power essence item,
 * with a chance set by the highest scale factor among the scaled stacks.
 */
package ca.velderex.yomcraftaddons.mixin;

import com.melrovia.MelroViaItems;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.dungeon_difficulty.logic.ItemScaling;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.dungeon_difficulty.neoforge.loot.LocalScalingLootModifier", remap = false)
public abstract class DungeonDifficultyEssenceLootMixin {

	@Inject(method = "doApply", at = @At("RETURN"), remap = false)
	private void yom$essence(ObjectArrayList<ItemStack> list, LootContext ctx, CallbackInfoReturnable<ObjectArrayList<ItemStack>> cir) {
		// Stays 0 when no stack is scaled, which skips the roll entirely.
		int maxScale = 0;
		for (ItemStack stack : list) {
			if (ItemScaling.isScaled(stack)) {
				maxScale = Math.max(maxScale, ItemScaling.getScaleFactor(stack));
			}
		}
		if (maxScale <= 0) return;

		// Drop chance grows with the highest scale factor in the loot, capped at 50%
		final double chance = switch (maxScale) {
			case 1 -> 0.04;
			case 2 -> 0.06;
			case 3 -> 0.09;
			case 4 -> 0.13;
			case 5 -> 0.18;
			case 6 -> 0.25;
			// Above 6, each extra level adds 5%, e.g. scale 8 gives 0.25 + 2 × 0.05 = 0.35, and
			// scale 11 or more reaches the 0.50 cap.
			default -> Math.min(0.50, 0.25 + (maxScale - 6) * 0.05);
		};

		// Uses the loot context's random source, and the essence goes into the same list the
		// method returns.
		if (ctx.getRandom().nextDouble() < chance) {
			Item essence = MelroViaItems.POWER_ESSENCE.get();
			cir.getReturnValue().add(essence.getDefaultInstance());
		}
	}
}
