// Stand-in for Average Hot Air Balloons: each tick moves the ridden small balloon (speed in persistent data).
package net.mcreator.averagehotairballoons.procedures;

import net.mcreator.averagehotairballoons.entity.HotAirBalloonEntityEntity;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class MoveHotAirBalloonProcedure {
    public static void execute(Event event, double x, double y, double z, Entity entity) {
        if (entity == null || !(entity.getVehicle() instanceof HotAirBalloonEntityEntity balloon)) return;
        CompoundTag nbt = balloon.getPersistentData();
        // Forward, where the rider looks.
        double speed = Math.sqrt(0.004);
        double yaw = Math.toRadians(entity.getYRot());
        nbt.putDouble("speedx", -Math.sin(yaw) * speed);
        nbt.putDouble("speedz", Math.cos(yaw) * speed);
        // The vertical speed carries over from the last tick: burning fuel raises it, sandbags lower it, at most 0.05 per tick.
        double fuel = nbt.getDouble("fuel");
        double lift = fuel > 0 ? 0.02 : 0.0;
        if (fuel > 0) nbt.putDouble("fuel", fuel - 1);
        double sandbagPull = Math.min(0.01 * nbt.getDouble("sandbags"), 0.05);
        nbt.putDouble("speedalt", nbt.getDouble("speedalt") + lift - sandbagPull);
        balloon.setDeltaMovement(new Vec3(nbt.getDouble("speedx"), nbt.getDouble("speedalt"), nbt.getDouble("speedz")));
    }

    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        execute(event, player.getX(), player.getY(), player.getZ(), player);
    }
}
