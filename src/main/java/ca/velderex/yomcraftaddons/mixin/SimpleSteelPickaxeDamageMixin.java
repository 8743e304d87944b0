package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(targets = "net.mcreator.simplesteelgear.item.SteelPickaxeItem", remap = false)
public class SimpleSteelPickaxeDamageMixin {
    private static float yom$steelDamage(float ignored) {
        // The incoming value is discarded, so the steel pickaxe always gets 3.25 attack damage
        // whatever the target class passed.
        return 3.25F;
    }
}
