package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = {
        "net.mcreator.simplesteelgear.item.SteelItem"
}, remap = false)
public class SimpleSteelArmorMaterialMixin {
    // These hooks ignore their input and return fixed values.
    private static int yom$leggingsProtection(final int original) {
        return 5;
    }

    private static int yom$helmetProtection(final int original) {
        return 2;
    }

    // Toughness is fixed at 0.5 regardless of the original.
    private static float yom$steelToughness(final float original) {
        return 0.5F;
    }
}
