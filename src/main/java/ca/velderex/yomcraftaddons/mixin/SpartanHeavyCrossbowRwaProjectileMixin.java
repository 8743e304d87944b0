/*
 * Wraps the bolt creation inside the heavy crossbow's spawnProjectile, so each bolt passes through
 * SpartanRwaProjectileScaling.apply before spawnProjectile continues with it. The original
 * createBolt call still runs with its own arguments; only the returned entity is adjusted.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.SpartanRwaProjectileScaling;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.xiyu.spartanweaponryunofficial.entity.projectile.BoltEntity;
import org.xiyu.spartanweaponryunofficial.item.BoltItem;

@Mixin(targets = "org.xiyu.spartanweaponryunofficial.item.HeavyCrossbowItem", remap = false)
public abstract class SpartanHeavyCrossbowRwaProjectileMixin {

    /**
     * With require = 1, mixin application fails outright if the createBolt call cannot be found,
     * rather than leaving bolts unscaled.
     */
    @Redirect(
            method = "spawnProjectile(Lnet/minecraft/world/item/ItemStack;Lorg/xiyu/spartanweaponryunofficial/item/BoltItem;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/player/Player;ZFF)V",
            at = @At(
                    value = "INVOKE",
                    target = "Lorg/xiyu/spartanweaponryunofficial/item/BoltItem;createBolt(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/item/ItemStack;)Lorg/xiyu/spartanweaponryunofficial/entity/projectile/BoltEntity;"
            ),
            require = 1
    )
    private BoltEntity yomcraft$createScaledBolt(BoltItem boltItem, Level level, ItemStack boltStack, LivingEntity shooter, ItemStack originalStack) {
        // The same bolt instance is returned to the call site after apply receives it with the
        // shooter and a true flag.
        BoltEntity projectile = boltItem.createBolt(level, boltStack, shooter, originalStack);
        SpartanRwaProjectileScaling.apply(projectile, shooter, true);
        return projectile;
    }
}
