/*
 * Fixes the attack speed used when the eight listed enderium tool classes build their settings.
 * Each ModConfigSpec.DoubleValue.get() call inside their createSettings method returns -1.5
 * instead of the configured value.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = {
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumSword",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumPickaxe",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumAxe",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumShovel",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumHoe",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumPaxel",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumHammer",
        "com.blocklegend001.immersiveores.item.custom.enderium.EnderiumExcavator"
}, remap = false)
public abstract class ImmersiveOresEnderiumAttackSpeedMixin {
    // With require = 1, applying the mixin fails when a target has no such get() call, instead of
    // silently doing nothing. Because no ordinal is given, every DoubleValue read in
    // createSettings is redirected, not only the attack speed.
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
        // The double is boxed to match the Object that get() returns. The config value passed in
        // is never read.
        return -1.5D;
    }
}
