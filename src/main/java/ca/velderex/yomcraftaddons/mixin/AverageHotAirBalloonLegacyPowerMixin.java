/*
 * Cancels the balloon-powering procedure at its start on every run, so none of its body executes.
 * Balloon fuel then comes only from the fuel-item use hook.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mcreator.averagehotairballoons.procedures.PowerTheBalloonProcedure", remap = false)
public abstract class AverageHotAirBalloonLegacyPowerMixin {
    /**
     * The parameters mirror the target execute method's signature so the injection matches; none
     * of them are read here.
     */
    @Inject(method = "execute", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$disableLegacyAttackFuel(Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity, CallbackInfo ci) {
        // Replaced by right-clicking usable fuel items.
        ci.cancel();
    }
}
