/*
 * Replaces the durability and mining speed constants inside the anonymous $1 class of each of the
 * five steel items. As a result, every steel tool reports 480 uses and a speed of 6.5, whatever
 * literals those classes hold.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.ModifyConstant;

@Mixin(targets = {
        "net.mcreator.simplesteelgear.item.SteelSwordItem$1",
        "net.mcreator.simplesteelgear.item.SteelPickaxeItem$1",
        "net.mcreator.simplesteelgear.item.SteelAxeItem$1",
        "net.mcreator.simplesteelgear.item.SteelShovelItem$1",
        "net.mcreator.simplesteelgear.item.SteelHoeItem$1"
}, remap = false)
public class SimpleSteelTierStatsMixin {
    // Matches the int literal loaded in getUses and the float literal in getSpeed.
    @ModifyConstant(method = "getUses()I", remap = false)
    private int yom$steelDurability(int ignored) {
        return 480;
    }

    @ModifyConstant(method = "getSpeed()F", remap = false)
    private float yom$steelMiningSpeed(float ignored) {
        return 6.5F;
    }
}
