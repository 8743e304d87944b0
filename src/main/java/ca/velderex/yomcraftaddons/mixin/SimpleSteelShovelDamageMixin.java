package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelShovelItem", remap = false)
public class SimpleSteelShovelDamageMixin {
    private static float yom$steelDamage(float ignored) {
        // The incoming value is discarded, so the steel shovel always gets 3.75 attack damage
        // whatever the target class passed.
        return 3.75F;
    }
}
