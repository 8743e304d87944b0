/*
 * Turns off the target procedure's post-damage handler. The head injection cancels every call, so
 * none of the original onEntityAttacked body runs for any LivingDamageEvent.Post.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.qualityequipment.procedures.ApplyDamageResistanceProcedure", remap = false)
public abstract class QualityEquipmentDamageResistanceFixMixin {
    @Inject(method = "onEntityAttacked(Lnet/neoforged/neoforge/event/entity/living/LivingDamageEvent$Post;)V", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$disableBrokenPostDamageHealing(
            LivingDamageEvent.Post event,
            CallbackInfo callback
    ) {
        // The cancel is unconditional: no event reaches the original body, whatever entity or
        // damage amount it carries.
        callback.cancel();
    }
}
