// Stand-in for Average Hot Air Balloons: hitting a balloon with fuel in hand adds 200 ticks of fuel.
package net.mcreator.averagehotairballoons.procedures;

import net.mcreator.averagehotairballoons.entity.HotAirBalloonEntityEntity;
import net.mcreator.averagehotairballoons.item.BalloonFuelItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class PowerTheBalloonProcedure {
    public static void execute(Event event, LevelAccessor world, double x, double y, double z, Entity entity, Entity sourceentity) {
        if (!(entity instanceof HotAirBalloonEntityEntity) || !(sourceentity instanceof LivingEntity attacker)) return;
        ItemStack held = attacker.getMainHandItem();
        if (!(held.getItem() instanceof BalloonFuelItem)) return;
        CompoundTag nbt = entity.getPersistentData();
        nbt.putDouble("fuel", nbt.getDouble("fuel") + 200);
        held.shrink(1);
    }

    public static void onEntityAttacked(LivingIncomingDamageEvent event) {
        Entity entity = event.getEntity();
        execute(event, entity.level(), entity.getX(), entity.getY(), entity.getZ(), entity, event.getSource().getEntity());
    }
}
