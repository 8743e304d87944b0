// Stand-in for Spartan Weaponry Unofficial: a bolt, which makes the projectile a heavy crossbow fires.
package org.xiyu.spartanweaponryunofficial.item;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.xiyu.spartanweaponryunofficial.entity.projectile.BoltEntity;

public class BoltItem extends Item {
    public BoltItem(Item.Properties properties) {
        super(properties);
    }

    public BoltEntity createBolt(Level level, ItemStack boltStack, LivingEntity shooter, ItemStack weapon) {
        return new BoltEntity(level, shooter, boltStack.copyWithCount(1), weapon);
    }
}
