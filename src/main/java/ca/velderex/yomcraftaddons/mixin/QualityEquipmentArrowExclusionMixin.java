/*
 * Short-circuits the Quality Equipment curio check. Arrow-tagged stacks are reported as not being
 * curios, and answers are remembered per Item in the shared QualityEquipmentCurioCache map. Two
 * HEAD handlers may cancel the call with an answer. A RETURN handler records the value the call
 * returns with.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.perf.QualityEquipmentCurioCache;

import java.util.Map;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.qualityequipment.QualityEquipmentMod$CuriosApiHelper", remap = false)
public abstract class QualityEquipmentArrowExclusionMixin {
    private static Map<Item, Boolean> yomcraft$curioCache;

    @Inject(method = "isCurioItem(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$excludeArrows(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        // Arrows answer false regardless of any cached entry or the original logic.
        if (stack != null && stack.is(ItemTags.ARROWS)) {
            returnable.setReturnValue(false);
        }
    }

    @Inject(method = "isCurioItem(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$useCachedCurioResult(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        if (stack == null) {
            return;
        }

        // The key is the Item rather than the stack, so all stacks of one item share a single
        // answer whatever their components.
        Boolean cached = QualityEquipmentCurioCache.yomcraft$curioCache.get(stack.getItem());
        if (cached != null) {
            returnable.setReturnValue(cached);
        }
    }

    @Inject(method = "isCurioItem(Lnet/minecraft/world/item/ItemStack;)Z", at = @At("RETURN"), remap = false)
    private static void yomcraft$cacheCurioResult(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        // A null stack is neither looked up nor cached.
        if (stack != null) {
            // Stores the final return value for later lookups by the same item.
            QualityEquipmentCurioCache.yomcraft$curioCache.put(stack.getItem(), returnable.getReturnValue());
        }
    }
}
