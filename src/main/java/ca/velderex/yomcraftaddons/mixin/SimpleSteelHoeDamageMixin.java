package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelHoeItem", remap = false)
public class SimpleSteelHoeDamageMixin {
    private static float yom$steelDamage(float ignored) {
        // The incoming value is discarded, so the steel hoe always gets 0.25 attack damage
        // whatever the target class passed.
        return 0.25F;
    }
}
