package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.perf.QualityEquipmentCurioCache;

import java.util.Map;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.qualityequipment.QualityEquipmentMod$CuriosApiHelper", remap = false)
public abstract class QualityEquipmentArrowExclusionMixin {
    private static Map<Item, Boolean> yomcraft$curioCache;

    private static void yomcraft$excludeArrows(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        // Arrows are never reported as curios, whatever the original check says.
        if (stack != null && stack.is(ItemTags.ARROWS)) {
            returnable.setReturnValue(false);
        }
    }

    /**
     * A cached answer per Item skips the original check; the cache is keyed by item, not by the
     * stack's data.
     */
    private static void yomcraft$useCachedCurioResult(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        if (stack == null) {
            return;
        }

        Boolean cached = QualityEquipmentCurioCache.yomcraft$curioCache.get(stack.getItem());
        if (cached != null) {
            returnable.setReturnValue(cached);
        }
    }

    private static void yomcraft$cacheCurioResult(ItemStack stack, CallbackInfoReturnable<Boolean> returnable) {
        if (stack != null) {
            // Stores the final return value, which may be null, for later lookups by the same
            // item.
            QualityEquipmentCurioCache.yomcraft$curioCache.put(stack.getItem(), returnable.getReturnValue());
        }
    }
}
