// Stand-in for Minecraft 1.21.1: walks its mob straight toward a target entity or point each tick.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    // Vanilla paths end within a block of an entity target.
    private static final double REACH = 1.0D;

    protected final Mob mob;
    protected final Level level;
    private Entity targetEntity;
    private Vec3 targetPos;
    protected double speedModifier;

    public PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.targetEntity = null;
        this.targetPos = new Vec3(x, y, z);
        this.speedModifier = speed;
        // This stub always returns true; vanilla returns false when no path can be made.
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        this.targetEntity = entity;
        this.targetPos = null;
        this.speedModifier = speed;
        return true;
    }

    public boolean isDone() {
        return this.targetEntity == null && this.targetPos == null;
    }

    public void stop() {
        this.targetEntity = null;
        this.targetPos = null;
    }

    public void tick() {
        if (this.targetEntity != null && this.targetEntity.isRemoved()) {
            this.stop();
        }
        if (this.isDone()) {
            return;
        }
        Vec3 goal = this.targetEntity != null ? this.targetEntity.position() : this.targetPos;
        double reach = this.targetEntity != null ? REACH : 0.0D;
        double dx = goal.x - this.mob.getX();
        double dy = goal.y - this.mob.getY();
        double dz = goal.z - this.mob.getZ();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance <= reach) {
            this.stop();
            return;
        }
        AttributeInstance speedAttribute = this.mob.getAttribute(Attributes.MOVEMENT_SPEED);
        double step = Math.min(distance - reach, this.speedModifier * (speedAttribute == null ? 0.0D : speedAttribute.getValue()));
        double factor = step / distance;
        this.mob.setYRot((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0D));
        // This stub moves the mob along a straight line each tick, ignoring blocks and collisions;
        // vanilla follows a computed path through the mob's move control.
        this.mob.setPos(this.mob.getX() + dx * factor, this.mob.getY() + dy * factor, this.mob.getZ() + dz * factor);
    }
}
