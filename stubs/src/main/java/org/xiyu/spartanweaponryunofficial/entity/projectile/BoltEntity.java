// Stand-in for Spartan Weaponry Unofficial: the crossbow bolt projectile.
package org.xiyu.spartanweaponryunofficial.entity.projectile;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BoltEntity extends AbstractArrow {
    // The mod keeps this in its entity registrations.
    public static final EntityType<BoltEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE,
            ResourceLocation.fromNamespaceAndPath("spartan_weaponry_unofficial", "bolt"),
            EntityType.Builder.<BoltEntity>of(BoltEntity::new, MobCategory.MISC).sized(0.5F, 0.5F).build("bolt"));

    public BoltEntity(EntityType<? extends BoltEntity> type, Level level) {
        super(type, level);
    }

    public BoltEntity(Level level, LivingEntity shooter, ItemStack boltStack, ItemStack weapon) {
        super(TYPE, shooter, level, boltStack, weapon);
    }
}
