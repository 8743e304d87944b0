// Stand-in for Average Hot Air Balloons: the MCreator-generated balloon entity (its motion lives in persistent data).
package net.mcreator.averagehotairballoons.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class HotAirBalloonEntityEntity extends PathfinderMob {
    public HotAirBalloonEntityEntity(EntityType<HotAirBalloonEntityEntity> type, Level level) {
        super(type, level);
    }
}
