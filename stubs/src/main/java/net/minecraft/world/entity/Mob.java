// Stand-in for Minecraft 1.21.1: a living entity with navigation, a target and drop chances.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.dungeon_difficulty.logic.EntityDifficultyScalable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;

// Dungeon Difficulty mixes this into LivingEntity; there, instanceof tests would not compile.
public abstract class Mob extends LivingEntity implements EntityDifficultyScalable {
    protected PathNavigation navigation;
    private LivingEntity target;
    private final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);
    private int scalingLevel;
    protected int xpReward;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = this.createNavigation(level);
    }

    protected PathNavigation createNavigation(Level level) {
        return new PathNavigation(this, level);
    }

    @Override
    public int getScalingLevel() {
        return this.scalingLevel;
    }

    // Set by Dungeon Difficulty's entity scaling.
    public void setScalingLevel(int level) {
        this.scalingLevel = level;
    }

    @Override
    protected int getBaseExperienceReward() {
        return this.xpReward;
    }

    public PathNavigation getNavigation() {
        return this.navigation;
    }

    @Override
    protected void serverAiStep() {
        super.serverAiStep();
        // Only navigation ticks in this stub; vanilla's Mob also runs sensing, target and goal
        // selectors, and move, look and jump controls in this step.
        this.navigation.tick();
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public void setDropChance(EquipmentSlot slot, float chance) {
        this.dropChances.put(slot, chance);
    }

    protected float getEquipmentDropChance(EquipmentSlot slot) {
        return this.dropChances.getOrDefault(slot, 0.085F);
    }

    public boolean checkSpawnRules(LevelAccessor level, MobSpawnType spawnType) {
        return true;
    }

    public boolean checkSpawnObstruction(LevelReader level) {
        // This stub only checks that the block at the mob's feet is air; vanilla instead requires
        // no liquid in the bounding box and no colliding entities.
        return level.getBlockState(this.blockPosition()).isAir();
    }

    @Override
    public final InteractionResult interact(Player player, InteractionHand hand) {
        return this.mobInteract(player, hand);
    }

    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
}
