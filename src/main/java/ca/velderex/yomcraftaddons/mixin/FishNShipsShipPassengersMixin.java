/*
 * Replaces three methods of the ship entity so that it seats four riders. The passenger cap and
 * the acceptance check both use four. The attachment point puts the first passenger on a raised
 * centre seat and the next three side by side in a row behind it, rotated with the ship's yaw.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

@Mixin(
        targets = "dev.hybridlabs.fishnships.entity.vehicle.ShipEntity",
        remap = false
)
public abstract class FishNShipsShipPassengersMixin {

    /**
     * @reason Allow four passengers on ships
     */
    @Overwrite
    protected boolean canAddPassenger(Entity passenger) {
        Entity ship = (Entity) (Object) this;
        // Counts the riders present before this one is added, so a ship carrying 3 accepts one
        // more and a ship carrying 4 refuses.
        return ship.getPassengers().size() < 4;
    }

    /**
     * @reason Place the driver on top and three more passengers in a row behind
     */
    @Overwrite
    protected Vec3 getPassengerAttachmentPoint(
            Entity passenger,
            EntityDimensions dimensions,
            float scale
    ) {
        Entity ship = (Entity) (Object) this;
        int index = ship.getPassengers().indexOf(passenger);

        // Index 0 is the first passenger. An index of -1, for a passenger not in the list, is also
        // placed on the centre seat rather than in the rear row.
        if (index <= 0) {
            double y = 1.5D + dimensions.height() / 3.0D;
            return new Vec3(0.0D, y, 0.0D);
        }

        double y = 0.8D + dimensions.height() / 3.0D;
        double x;
        // The rear row is spread 0.72 apart sideways. For example, index 3 gets the local offset
        // (-2.0, 0.8 + h/3, 0.72) before rotation.
        double z = switch (index) {
            case 1 -> -0.72D;
            case 2 -> 0.0D;
            case 3 -> 0.72D;
            default -> 0.0D;
        };
        x = -2.0D;

        // Converts the ship's yaw from degrees to radians, negated and shifted by a quarter turn,
        // so the local offsets turn with the ship.
        float yawRadians = (float) (-Math.toRadians(ship.getYRot()) - Math.PI / 2.0D);
        return new Vec3(x, y, z).yRot(yawRadians);
    }

    /**
     * @reason Allow up to four passengers
     */
    @Overwrite
    protected int getMaxPassengers() {
        return 4;
    }
}
