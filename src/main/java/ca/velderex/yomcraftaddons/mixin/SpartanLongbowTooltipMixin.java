/*
 * Removes the longbow's own draw time and arrow speed lines from its tooltip once the item has
 * added them. Each entry's text is read reflectively through getString, and other lines stay.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.item.LongbowItem", remap = false)
public abstract class SpartanLongbowTooltipMixin {

    @Inject(method = "appendHoverText(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/Item$TooltipContext;Ljava/util/List;Lnet/minecraft/world/item/TooltipFlag;)V", at = @At("TAIL"), remap = false)
    private void yomcraft$preferRangedApiTooltip(
            ItemStack stack,
            Item.TooltipContext context,
            List<Object> tooltipComponents,
            TooltipFlag tooltipFlag,
            CallbackInfo ci
    ) {
        // At TAIL the item's lines are all present, so each one is tested.
        tooltipComponents.removeIf(SpartanLongbowTooltipMixin::isOldRangedStatLine);
    }

    private static boolean isOldRangedStatLine(Object component) {
        try {
            // Trimming lets indented lines match too; any reflection failure keeps the line.
            String text = String.valueOf(component.getClass().getMethod("getString").invoke(component)).trim();
            return text.startsWith("Draw Time:")
                    || text.startsWith("Arrow Speed:");
        } catch (Throwable ignored) {
            return false;
        }
    }
}
