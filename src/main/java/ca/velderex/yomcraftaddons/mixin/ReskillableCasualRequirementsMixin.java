/*
 * Short-circuits the shared requirement check. While casual mode is enabled, checkRequirements
 * reports every requirement as met for any player and id, and the original comparison never runs.
 * When casual mode is off, the check proceeds unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.casual.CasualModeSettings;

import net.bandit.reskillable.common.capabilities.SkillModel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.bandit.reskillable.common.AbsEventHandler", remap = false)
public abstract class ReskillableCasualRequirementsMixin {
    @Inject(method = "checkRequirements", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$casualRequirements(
            SkillModel skillModel,
            Player player,
            ResourceLocation id,
            CallbackInfoReturnable cir
    ) {
        // The setting is read on each call, so switching casual mode affects the very next
        // requirement check.
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }
}
