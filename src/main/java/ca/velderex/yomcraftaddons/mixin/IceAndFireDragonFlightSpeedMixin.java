/*
 * Scales a dragon's flight speed modifier to three quarters of whatever the original method
 * returned.
 */
package ca.velderex.yomcraftaddons.mixin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.iafenvoy.iceandfire.entity.DragonBaseEntity", remap = false)
public abstract class IceAndFireDragonFlightSpeedMixin {
    @Inject(method = "getFlightSpeedModifier()D", at = @At("RETURN"), cancellable = true, remap = false)
    private void yomcraft$smoothDragonFlight(CallbackInfoReturnable<Double> returnable) {
        final Double speed = returnable.getReturnValue();
        // A null result is left untouched. Otherwise 1.2 becomes 0.9.
        if (speed != null) {
            returnable.setReturnValue(speed * 0.75D);
        }
    }
}
