/*
 * Overrides the configured attack speed for the eight listed vulpus tool classes. Their
 * createSettings method gets -1.8 from each DoubleValue.get() call instead of reading the config.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.neoforged.neoforge.common.ModConfigSpec;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(targets = {
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusSword",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusPickaxe",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusAxe",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusShovel",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusHoe",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusPaxel",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusHammer",
        "com.blocklegend001.immersiveores.item.custom.vulpus.VulpusExcavator"
}, remap = false)
public abstract class ImmersiveOresVulpusAttackSpeedMixin {
    // The redirect applies to every matching get() call in createSettings, because no ordinal
    // narrows it. With require = 1, a target that lacks the call fails at mixin time.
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
        // The value is boxed to fit the Object return of get(), and the passed DoubleValue is
        // unused.
        return -1.8D;
    }
}
