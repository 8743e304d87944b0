// Stand-in for Minecraft 1.21.1: an entity's box size and eye height.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
    public static EntityDimensions scalable(float width, float height) {
        return new EntityDimensions(width, height, height * 0.85F, false);
    }

    public EntityDimensions scale(float factor) {
        return this.fixed || factor == 1.0F ? this
                : new EntityDimensions(this.width * factor, this.height * factor, this.eyeHeight * factor, false);
    }
}
