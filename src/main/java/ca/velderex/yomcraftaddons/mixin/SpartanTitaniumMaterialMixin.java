/*
 * After WeaponMaterial's static initializer runs, calls setDurability(750) on its NICKEL constant
 * through reflection as part of class initialization. SpartanTitaniumDurabilityMixin keeps that
 * value on later calls.
 */
package ca.velderex.yomcraftaddons.mixin;

import java.lang.reflect.Method;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.api.WeaponMaterial", remap = false)
public abstract class SpartanTitaniumMaterialMixin {

    @Inject(method = "<clinit>()V", at = @At("RETURN"), remap = false)
    private static void yomcraft$makeNickelTitanium(CallbackInfo ci) {
        try {
            Class<?> materialClass = Class.forName("org.xiyu.spartanweaponryunofficial.api.WeaponMaterial");
            Object nickel = materialClass.getField("NICKEL").get(null);
            Method setDurability = materialClass.getMethod("setDurability", int.class);

            // Titanium is aliased to the NICKEL material; give it the Titanium durability.
            setDurability.invoke(nickel, 750);
        } catch (ReflectiveOperationException exception) {
            throw new RuntimeException("YomCraft Addons failed to apply Spartan Titanium material compatibility", exception);
        }
    }
}
