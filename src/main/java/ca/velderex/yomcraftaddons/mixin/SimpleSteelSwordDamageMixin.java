package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelSwordItem", remap = false)
public class SimpleSteelSwordDamageMixin {
    private static float yom$steelDamage(float ignored) {
        // The incoming value is discarded, so the steel sword always gets 5.25 attack damage
        // whatever the target class passed.
        return 5.25F;
    }
}
