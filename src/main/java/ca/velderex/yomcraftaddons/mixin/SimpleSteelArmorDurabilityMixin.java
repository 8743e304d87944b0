package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = {
    "net.mcreator.simplesteelgear.item.SteelItem$Helmet",
    "net.mcreator.simplesteelgear.item.SteelItem$Chestplate",
    "net.mcreator.simplesteelgear.item.SteelItem$Leggings",
    "net.mcreator.simplesteelgear.item.SteelItem$Boots"
}, remap = false)
public class SimpleSteelArmorDurabilityMixin {
  private static int yom$steelArmorDurability(final int original) {
    // Always 18, ignoring the original value for every steel armor piece.
    return 18;
  }
}
