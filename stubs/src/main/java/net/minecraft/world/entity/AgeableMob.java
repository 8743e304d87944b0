// Stand-in for Minecraft 1.21.1: a mob with an age (negative while a baby).
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    protected int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    // Vanilla leaves this abstract; types that cannot breed answer null.
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent) {
        return null;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    @Override
    public boolean isBaby() {
        return this.getAge() < 0;
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Ages on both sides here; vanilla counts the age only on the server.
        if (this.isAlive()) {
            int current = this.getAge();
            if (current < 0) {
                this.setAge(current + 1);
            } else if (current > 0) {
                this.setAge(current - 1);
            }
        }
    }
}
