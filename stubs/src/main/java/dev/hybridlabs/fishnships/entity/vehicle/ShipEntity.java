// Stand-in for Fish'n Ships: a ship carrying a driver and one passenger beside it.
package dev.hybridlabs.fishnships.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShipEntity extends Entity {
    public ShipEntity(EntityType<? extends ShipEntity> type, Level level) {
        super(type, level);
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        return getPassengers().size() < getMaxPassengers();
    }

    @Override
    protected Vec3 getPassengerAttachmentPoint(Entity passenger, EntityDimensions dimensions, float partialTick) {
        double z = getPassengers().indexOf(passenger) == 1 ? -0.6D : 0.0D;
        return new Vec3(0.0D, 1.2D, z).yRot((float) -Math.toRadians(getYRot()));
    }

    protected int getMaxPassengers() {
        return 2;
    }
}
