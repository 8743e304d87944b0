// Stand-in for Ice and Fire: the dragon (the mod's fire/ice/lightning kinds share this base).
package com.iafenvoy.iceandfire.entity;

import com.iafenvoy.iceandfire.entity.util.dragon.IafDragonLogic;
import com.iafenvoy.uranus.animation.Animation;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class DragonBaseEntity extends TamableAnimal {
    public static final Animation NO_ANIMATION = Animation.create(0);
    public static Animation ANIMATION_BITE = Animation.create(35);
    // The mod's dragon flight speed config value.
    public static double flightSpeedMod = 1.0D;

    public final IafDragonLogic logic = new IafDragonLogic(this);
    public boolean hasHomePosition;
    public boolean lookingForRoostAIFlag;
    public boolean usingGroundAttack = true;
    private boolean breathingFire;
    private Animation animation = NO_ANIMATION;
    private int animationTick;

    public DragonBaseEntity(EntityType<? extends DragonBaseEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        super.tick();
        if (!level().isClientSide) {
            logic.updateDragonServer();
        }
        if (animation != NO_ANIMATION && ++animationTick >= animation.getDuration()) {
            setAnimation(NO_ANIMATION);
        }
    }

    public double getFlightSpeedModifier() {
        return flightSpeedMod;
    }

    public float getRenderSize() {
        return getBbWidth();
    }

    public boolean isModelDead() {
        return !isAlive();
    }

    public boolean isBreathingFire() {
        return breathingFire;
    }

    public void setBreathingFire(boolean breathingFire) {
        this.breathingFire = breathingFire;
    }

    public Animation getAnimation() {
        return animation;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
        this.animationTick = 0;
    }

    public boolean isPlayingAttackAnimation() {
        return animation == ANIMATION_BITE;
    }
}
