package ca.velderex.yomcraftaddons.mixin;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.item.LongbowItem", remap = false)
public abstract class SpartanLongbowTooltipMixin {

    private void yomcraft$preferRangedApiTooltip(
            ItemStack stack,
            Item.TooltipContext context,
            List<Object> tooltipComponents,
            TooltipFlag tooltipFlag,
            CallbackInfo ci
    ) {
        // Only the longbow's draw time and arrow speed lines are dropped; other tooltip lines
        // stay.
        tooltipComponents.removeIf(SpartanLongbowTooltipMixin::isOldRangedStatLine);
    }

    private static boolean isOldRangedStatLine(Object component) {
        try {
            String text = String.valueOf(component.getClass().getMethod("getString").invoke(component)).trim();
            return text.startsWith("Draw Time:")
                    || text.startsWith("Arrow Speed:");
        } catch (Throwable ignored) {
            // Lines that can't be read are kept rather than removed.
            return false;
        }
    }
}
