/*
 * Pins the durability of the lead weapon material. Each setDurability call on WeaponMaterial.LEAD
 * has its argument replaced with 32 before the body runs, while other materials keep the value
 * passed in.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.xiyu.spartanweaponryunofficial.api.WeaponMaterial;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.api.WeaponMaterial", remap = false)
public abstract class SpartanLeadGearDurabilityMixin {
    @ModifyVariable(
            method = "setDurability",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            require = 1
    )
    private int yomcraft$keepLeadGearDurability(int durability) {
        // Compares by identity against the LEAD constant. The cast to Object lets the mixin class
        // compare itself with the target type.
        return ((Object) this) == WeaponMaterial.LEAD ? 32 : durability;
    }
}
