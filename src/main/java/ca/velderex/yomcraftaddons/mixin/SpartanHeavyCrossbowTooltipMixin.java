/*
 * Removes the heavy crossbow's own load time, draw time and speed lines from its tooltip once the
 * item has added them, leaving other lines in place. Each entry's text is read reflectively
 * through a getString method and matched by prefix.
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

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.item.HeavyCrossbowItem", remap = false)
public abstract class SpartanHeavyCrossbowTooltipMixin {

    @Inject(method = "appendHoverText(Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/item/Item$TooltipContext;Ljava/util/List;Lnet/minecraft/world/item/TooltipFlag;)V", at = @At("TAIL"), remap = false)
    private void yomcraft$preferRangedApiTooltip(
            ItemStack stack,
            Item.TooltipContext context,
            List<Object> tooltipComponents,
            TooltipFlag tooltipFlag,
            CallbackInfo ci
    ) {
        // Runs at TAIL, so every line the item appended is already in the list when it is
        // filtered.
        tooltipComponents.removeIf(SpartanHeavyCrossbowTooltipMixin::isOldRangedStatLine);
    }

    private static boolean isOldRangedStatLine(Object component) {
        try {
            // Text is trimmed first, so "  Bolt Speed: 2" is still removed; an entry with no
            // getString, or whose call throws, is kept.
            String text = String.valueOf(component.getClass().getMethod("getString").invoke(component)).trim();
            return text.startsWith("Load Time:")
                    || text.startsWith("Draw Time:")
                    || text.startsWith("Bolt Speed:")
                    || text.startsWith("Arrow Speed:");
        } catch (Throwable ignored) {
            return false;
        }
    }
}
