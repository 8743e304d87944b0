/*
 * Pins the attack speed of the eight listed vibranium tool classes. Each DoubleValue.get() call in
 * their createSettings method is redirected, so the settings are built with -2.0 whatever the
 * config holds.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = {
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumSword",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumPickaxe",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumAxe",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumShovel",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumHoe",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumPaxel",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumHammer",
        "com.blocklegend001.immersiveores.item.custom.vibranium.VibraniumExcavator"
}, remap = false)
public abstract class ImmersiveOresVibraniumAttackSpeedMixin {
    // With require = 1, the mixin fails loudly when no matching get() call exists. Since no
    // ordinal is set, any other DoubleValue read in the same method also receives -2.0.
    @Redirect(
            method = "createSettings",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/neoforged/neoforge/common/ModConfigSpec$DoubleValue;get()Ljava/lang/Object;"
            ),
            require = 1,
            remap = false
    )
    private static Object yom$fixedAttackSpeed(ModConfigSpec.DoubleValue value) {
        // The value is returned boxed as Object to satisfy the redirected signature, and the
        // config entry is ignored.
        return -2.0D;
    }
}
