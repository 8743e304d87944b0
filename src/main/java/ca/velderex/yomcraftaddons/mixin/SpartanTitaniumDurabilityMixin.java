/*
 * Pins the NICKEL weapon material's durability to 750 whenever setDurability is called on it, by
 * rewriting its first int argument at method entry. Other materials pass through unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.xiyu.spartanweaponryunofficial.api.WeaponMaterial;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.api.WeaponMaterial", remap = false)
public abstract class SpartanTitaniumDurabilityMixin {

    /**
     * With require = 1, loading fails if no int parameter can be modified.
     */
    @ModifyVariable(
            method = "setDurability",
            at = @At("HEAD"),
            argsOnly = true,
            ordinal = 0,
            require = 1
    )
    private int yomcraft$keepTitaniumDurability(int durability) {
        if (((Object) this) == WeaponMaterial.NICKEL) {
            // Keep the Titanium uses value whenever this material's durability is set.
            return 750;
        }
        return durability;
    }
}
