/*
 * After each server-side dragon logic update, hands the logic object to
 * IceAndFireCompat.enforceFromLogic.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.IceAndFireCompat;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "com.iafenvoy.iceandfire.entity.util.dragon.IafDragonLogic", remap = false)
public abstract class IceAndFireDragonLeashMixin {
    @Inject(method = "updateDragonServer()V", at = @At("TAIL"), remap = false)
    private void yomcraft$enforceWildDragonHomeLeash(CallbackInfo info) {
        // At run time this is the dragon logic instance the code is mixed into.
        IceAndFireCompat.enforceFromLogic(this);
    }
}
