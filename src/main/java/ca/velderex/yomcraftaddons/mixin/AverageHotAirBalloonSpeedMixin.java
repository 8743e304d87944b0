/*
 * Reworks the balloon movement procedure by replacing two arguments inside execute. After execute,
 * it applies fuel-driven lift to the vehicle the entity rides. The lift step reads and writes the
 * vehicle's persistent data: yomcraftFuelTicks (filled by the fuel-use mixin), speedalt, speedx
 * and speedz.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.mcreator.averagehotairballoons.procedures.MoveHotAirBalloonProcedure", remap = false)
public abstract class AverageHotAirBalloonSpeedMixin {
    /**
     * Every Math.sqrt call in execute receives 0.032, whatever argument it would have been given.
     */
    @ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Ljava/lang/Math;sqrt(D)D", remap = false), index = 0, remap = false)
    private static double yomcraft$eightTimesForwardSpeed(double oldValue) {
        // Original small-balloon speed is 0.004. Yomcraft uses 8 x, i.e. 0.032.
        return 0.032;
    }

    /**
     * Every Math.min call in execute gets 0.0 as its second argument, so its result is never above
     * zero.
     */
    @ModifyArg(method = "execute", at = @At(value = "INVOKE", target = "Ljava/lang/Math;min(DD)D", remap = false), index = 1, remap = false)
    private static double yomcraft$disableSandbagDescent(double oldValue) {
        return 0.0;
    }

    @Inject(method = "execute", at = @At("TAIL"), remap = false)
    private static void yomcraft$fuelOrSink(Event event, double x, double y, double z, Entity entity, CallbackInfo ci) {
        if (entity == null || !entity.isPassenger()) return;
        Entity vehicle = entity.getVehicle();
        if (vehicle == null || !vehicle.getClass().getName().contains("HotAirBalloonEntityEntity")) return;

        CompoundTag nbt = vehicle.getPersistentData();
        int fuel = nbt.getInt("yomcraftFuelTicks");
        // Each call spends one fuel tick and adds 0.002 to speedalt; with no fuel it subtracts
        // 0.002 instead. For example, speedalt 0 with 2 fuel ticks gives 0.002, then 0.004, then
        // 0.002 on the third call.
        double ascend = fuel > 0 ? 0.002 : -0.002;
        if (fuel > 0) nbt.putInt("yomcraftFuelTicks", fuel - 1);

        double alt = nbt.getDouble("speedalt") + ascend;
        nbt.putDouble("speedalt", alt);
        vehicle.setDeltaMovement(new Vec3(nbt.getDouble("speedx"), alt, nbt.getDouble("speedz")));
    }
}
