// Stand-in for Average Hot Air Balloons: the MCreator-generated balloon entity (its motion lives in persistent data).
package net.mcreator.averagehotairballoons.entity;

import net.mcreator.averagehotairballoons.procedures.MoveHotAirBalloonProcedure;
import net.mcreator.averagehotairballoons.procedures.PowerTheBalloonProcedure;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class HotAirBalloonEntityEntity extends PathfinderMob {
    // The mod subscribes its procedures at load.
    static {
        NeoForge.EVENT_BUS.addListener(PlayerTickEvent.Post.class, MoveHotAirBalloonProcedure::onPlayerTick);
        NeoForge.EVENT_BUS.addListener(LivingIncomingDamageEvent.class, PowerTheBalloonProcedure::onEntityAttacked);
    }

    public HotAirBalloonEntityEntity(EntityType<HotAirBalloonEntityEntity> type, Level level) {
        super(type, level);
    }
}
