// Stand-in for Minecraft 1.21.1: an entity with health, attributes and equipment.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.damagesource.DamageContainer;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.living.LivingExperienceDropEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    // Copies of what each slot held at the last tick, as the game keeps them.
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    protected float lastHurt;
    protected Player lastHurtByPlayer;
    private LivingEntity lastHurtByMob;
    private BlockPos sleepingPos;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        this.health = this.getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        // Minecraft also adds attributes such as knockback resistance, step height and gravity;
        // this stub lists only these five.
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS)
                .add(Attributes.SCALE);
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (!this.level().isClientSide()) this.detectEquipmentUpdates();
        this.aiStep();
    }

    // For each slot whose stack changed since the last tick: the old stack's modifiers come off, the new one's go on.
    private void detectEquipmentUpdates() {
        // NeoForge also posts a LivingEquipmentChangeEvent for each changed slot, and Minecraft
        // sends the new equipment to clients; this stub does neither.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = this.lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack current = this.getItemBySlot(slot);
            if (ItemStack.matches(last, current)) continue;
            last.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = this.getAttribute(attribute);
                if (instance != null) instance.removeModifier(modifier.id());
            });
            current.forEachModifier(slot, (attribute, modifier) -> {
                AttributeInstance instance = this.getAttribute(attribute);
                if (instance != null) {
                    instance.removeModifier(modifier.id());
                    instance.addTransientModifier(modifier);
                }
            });
            this.lastEquipment.put(slot, current.copy());
        }
    }

    public void aiStep() {
        // Minecraft's aiStep also runs jumping and travel from deltaMovement; here only
        // serverAiStep runs, so nothing moves the entity.
        if (!this.level().isClientSide()) {
            this.serverAiStep();
        }
    }

    protected void serverAiStep() {
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.getHealth() > 0.0F;
    }

    public float getHealth() {
        return this.health;
    }

    public void setHealth(float health) {
        this.health = Math.max(0.0F, Math.min(health, this.getMaxHealth()));
    }

    /** The damage path with NeoForge's events: incoming (cancellable), pre, the health change, post; death at 0. */
    public boolean hurt(DamageSource source, float amount) {
        // Minecraft also ignores hits during invulnerability frames, sets invulnerableTime and
        // reduces damage for armour and effects; this stub takes the container's new damage off
        // health unchanged.
        if (this.level().isClientSide || !this.isAlive()) return false;
        DamageContainer container = new DamageContainer(source, amount);
        if (NeoForge.EVENT_BUS.post(new LivingIncomingDamageEvent(this, container)).isCanceled()) return false;
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Pre(this, container));
        this.lastHurt = container.getNewDamage();
        if (source.getEntity() instanceof Player player) this.lastHurtByPlayer = player;
        if (source.getEntity() instanceof LivingEntity mob) this.lastHurtByMob = mob;
        this.setHealth(this.getHealth() - this.lastHurt);
        NeoForge.EVENT_BUS.post(new LivingDamageEvent.Post(this, container));
        if (this.getHealth() <= 0.0F) this.die(source);
        return true;
    }

    /** LivingDeathEvent (cancelling it keeps the entity alive), then the drops through LivingDropsEvent. */
    public void die(DamageSource source) {
        // Minecraft skips death handling for an entity already removed or marked dead; this stub
        // keeps no such flag, so each call posts the events again.
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) return;
        // Loot tables are not modelled: the drops are what the listeners add.
        List<ItemEntity> drops = new ArrayList<>();
        this.dropExperience(source.getEntity());
        if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, this.lastHurtByPlayer != null)).isCanceled()) {
            drops.forEach(this.level()::addFreshEntity);
        }
    }

    // Only kills a player took part in drop experience; NeoForge lets listeners change or cancel it.
    protected void dropExperience(Entity attacker) {
        // Minecraft also needs the doMobLoot game rule and a player hit within the last 100 ticks;
        // here any remembered player hit suffices.
        if (this.lastHurtByPlayer != null && this.level() instanceof ServerLevel level) {
            LivingExperienceDropEvent event = new LivingExperienceDropEvent(this, this.lastHurtByPlayer, this.getBaseExperienceReward());
            if (!NeoForge.EVENT_BUS.post(event).isCanceled()) ExperienceOrb.award(level, this.position(), event.getDroppedExperience());
        }
    }

    protected int getBaseExperienceReward() {
        return 0;
    }

    public void heal(float healAmount) {
        // NeoForge posts a LivingHealEvent first and drops the heal when the amount ends at zero
        // or below; this stub fires no event.
        if (this.getHealth() > 0.0F) {
            this.setHealth(this.getHealth() + healAmount);
        }
    }

    public final float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public AttributeMap getAttributes() {
        return this.attributes;
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.attributes.getValue(attribute);
    }

    public double getAttributeBaseValue(Holder<Attribute> attribute) {
        return this.attributes.getBaseValue(attribute);
    }

    public int getArmorValue() {
        return (int) Math.floor(this.getAttributeValue(Attributes.ARMOR));
    }

    public boolean isBaby() {
        return false;
    }

    public boolean isSleeping() {
        return this.sleepingPos != null;
    }

    public void startSleeping(BlockPos pos) {
        this.sleepingPos = pos;
    }

    public void stopSleeping() {
        this.sleepingPos = null;
    }

    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public void setLastHurtByMob(LivingEntity mob) {
        this.lastHurtByMob = mob;
    }

    public Player getLastHurtByPlayer() {
        return this.lastHurtByPlayer;
    }

    public void setLastHurtByPlayer(Player player) {
        this.lastHurtByPlayer = player;
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        this.equipment.put(slot, stack);
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }
}
