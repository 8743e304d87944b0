/*
 * Extends dungeon difficulty item scaling to equipment that the library's own check rejects,
 * handing the actual work to DungeonDifficultyEquipmentCompat. The scalability check is widened
 * after it returns. Both scale overloads get a preparation call before their original body and a
 * compat scaling call after it, so base modifiers are prepared before the library's scaling runs
 * and the compat scaling comes last.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.DungeonDifficultyEquipmentCompat;

import net.dungeon_difficulty.logic.ItemScaling;
import net.dungeon_difficulty.logic.PatternMatching;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.dungeon_difficulty.logic.ItemScaling", remap = false)
public abstract class DungeonDifficultyEquipmentScalingMixin {
    /**
     * Only a false result can become true, and only for stacks the compat class supports, so a
     * true result is never changed.
     */
    @Inject(method = "isScalableItem", at = @At("RETURN"), cancellable = true, remap = false)
    private static void yomcraft$allowModdedEquipment(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue() && DungeonDifficultyEquipmentCompat.isSupportedCustomEquipment(stack)) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "scale(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/resources/ResourceLocation;Lnet/dungeon_difficulty/logic/PatternMatching$LocationData;)V", at = @At("HEAD"), remap = false)
    private static void yomcraft$prepareModdedEquipmentWorld(ItemStack stack, ServerLevel level, ResourceLocation
            lootTableId, PatternMatching.LocationData locationData, CallbackInfo ci) {
        // Runs before any of the original world-based scaling code.
        DungeonDifficultyEquipmentCompat.prepareBaseModifiers(stack);
    }

    @Inject(method = "scale(Lnet/minecraft/world/item/ItemStack;I)V", at = @At("HEAD"), remap = false)
    private static void yomcraft$prepareModdedEquipmentManual(ItemStack stack, int scaleFactor, CallbackInfo ci) {
        DungeonDifficultyEquipmentCompat.prepareBaseModifiers(stack);
    }

    @Inject(method = "scale(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/server/level/ServerLevel;Lnet/minecraft/resources/ResourceLocation;Lnet/dungeon_difficulty/logic/PatternMatching$LocationData;)V", at = @At("TAIL"), remap = false)
    private static void yomcraft$scaleModdedEquipment(ItemStack stack, ServerLevel level, ResourceLocation lootTableId,
            PatternMatching.LocationData locationData, CallbackInfo ci) {
        // Runs after the original world-based scaling has finished.
        DungeonDifficultyEquipmentCompat.scaleWorld(stack, level, lootTableId, locationData);
    }

    @Inject(method = "scale(Lnet/minecraft/world/item/ItemStack;I)V", at = @At("TAIL"), remap = false)
    private static void yomcraft$scaleModdedEquipmentManual(ItemStack stack, int scaleFactor, CallbackInfo ci) {
        // Stacks already marked as scaled once the original manual scaling is done are left alone,
        // so the compat manual scaling handles only stacks that are still unscaled.
        if (ItemScaling.isScaled(stack)) {
            return;
        }
        DungeonDifficultyEquipmentCompat.scaleManual(stack, scaleFactor);
    }
}
