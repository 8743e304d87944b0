/*
 * Fixes the durability multiplier that each steel armor piece's constructor passes to
 * ArmorItem.Type.getDurability at 18, whatever value the item supplies.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = {
    "net.mcreator.simplesteelgear.item.SteelItem$Helmet",
    "net.mcreator.simplesteelgear.item.SteelItem$Chestplate",
    "net.mcreator.simplesteelgear.item.SteelItem$Leggings",
    "net.mcreator.simplesteelgear.item.SteelItem$Boots"
}, remap = false)
public class SimpleSteelArmorDurabilityMixin {
  @ModifyArg(method = "<init>()V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ArmorItem$Type;getDurability(I)I"), index = 0, remap = false)
  private static int yom$steelArmorDurability(final int original) {
    return 18;
  }
}
