package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelAxeItem", remap = false)
public class SimpleSteelAxeDamageMixin {
    private static float yom$steelDamage(float ignored) {
        // The incoming value is discarded, so the steel axe always gets 8.25 attack damage
        // whatever the target class passed.
        return 8.25F;
    }
}
