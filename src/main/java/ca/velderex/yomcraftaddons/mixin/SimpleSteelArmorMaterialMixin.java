/*
 * Overrides three values inside the steel armor material registration: two defense numbers in the
 * defense map lambda, and the toughness passed to the ArmorMaterial constructor.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(targets = {
        "net.mcreator.simplesteelgear.item.SteelItem"
}, remap = false)
public class SimpleSteelArmorMaterialMixin {
    // Ordinal 1 is the second Integer.valueOf boxing call in that lambda, which the handler name
    // ties to leggings defense, now 5. Reordering the map entries would move it.
    @ModifyArg(method = "lambda$registerArmorMaterial$0(Ljava/util/EnumMap;)V", at = @At(value = "INVOKE", target = "Ljava/lang/Integer;valueOf(I)Ljava/lang/Integer;", ordinal = 1), index = 0, remap = false)
    private static int yom$leggingsProtection(final int original) {
        return 5;
    }

    // Ordinal 3, the fourth boxing call, is set to 2 for what the handler names helmet defense.
    @ModifyArg(method = "lambda$registerArmorMaterial$0(Ljava/util/EnumMap;)V", at = @At(value = "INVOKE", target = "Ljava/lang/Integer;valueOf(I)Ljava/lang/Integer;", ordinal = 3), index = 0, remap = false)
    private static int yom$helmetProtection(final int original) {
        return 2;
    }

    // Argument index 5 is the first of the constructor's two floats, and it is set to 0.5.
    @ModifyArg(method = "lambda$registerArmorMaterial$2(Lnet/neoforged/neoforge/registries/RegisterEvent$RegisterHelper;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/ArmorMaterial;<init>(Ljava/util/Map;ILnet/minecraft/core/Holder;Ljava/util/function/Supplier;Ljava/util/List;FF)V"), index = 5, remap = false)
    private static float yom$steelToughness(final float original) {
        return 0.5F;
    }
}
