// Stand-in for Spartan Weaponry Unofficial: the heavy crossbow (CrossbowItem is not stood in).
package org.xiyu.spartanweaponryunofficial.item;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.xiyu.spartanweaponryunofficial.entity.projectile.BoltEntity;

public class HeavyCrossbowItem extends ProjectileWeaponItem {
    private static final int LOAD_TICKS = 25;
    private static final float BOLT_SPEED = 2.5F;

    public HeavyCrossbowItem(Item.Properties properties) {
        super(properties);
    }

    // Fires along the shooter's look; the spread (inaccuracy) is not modelled.
    public void spawnProjectile(ItemStack crossbow, BoltItem boltItem, ItemStack boltStack, Level level, Player player,
                                boolean creative, float velocity, float inaccuracy) {
        BoltEntity bolt = boltItem.createBolt(level, boltStack, player, crossbow);
        double yaw = Math.toRadians(player.getYRot());
        double pitch = Math.toRadians(player.getXRot());
        bolt.setDeltaMovement(new Vec3(-Math.sin(yaw) * Math.cos(pitch) * velocity, -Math.sin(pitch) * velocity, Math.cos(yaw) * Math.cos(pitch) * velocity));
        level.addFreshEntity(bolt);
    }

    // Loading is not modelled: a use fires the off-hand bolt.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack bolt = player.getOffhandItem();
        if (bolt.getItem() instanceof BoltItem boltItem) spawnProjectile(player.getItemInHand(hand), boltItem, bolt.split(1), level, player, false, BOLT_SPEED, 1.0F);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal("Load Time: " + LOAD_TICKS / 20.0F + "s"));
        tooltip.add(Component.literal("Bolt Speed: " + BOLT_SPEED));
    }
}
