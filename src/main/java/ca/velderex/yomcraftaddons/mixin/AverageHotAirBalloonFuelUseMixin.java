/*
 * Lets a player riding a hot air balloon right-click a balloon fuel item to store fuel ticks on
 * the balloon. This replaces the item's own use behaviour. The ticks go into the vehicle's
 * persistent data under yomcraftFuelTicks, which the speed mixin reads and counts down.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.mcreator.averagehotairballoons.item.BalloonFuelItem", remap = false)
public abstract class AverageHotAirBalloonFuelUseMixin {
    @Inject(method = "use", at = @At("HEAD"), remap = false, cancellable = true)
    private void yomcraft$rightClickFuel(Level level, Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResultHolder<ItemStack>> cir) {
        // Any name ending in MediumBalloonFuelItem also ends in BalloonFuelItem, so the next check
        // only drops subclasses named otherwise.
        final boolean medium = this.getClass().getName().endsWith("MediumBalloonFuelItem");
        if (!medium && !this.getClass().getName().endsWith("BalloonFuelItem")) return;
        if (player == null || !player.isPassenger()) return;
        Entity vehicle = player.getVehicle();
        if (vehicle == null || !vehicle.getClass().getName().contains("HotAirBalloonEntityEntity")) return;

        // Medium fuel adds 320 ticks (20 x 16); other fuel adds 160 (20 x 8).
        int add = medium ? 20 * 16 : 20 * 8;
        CompoundTag nbt = vehicle.getPersistentData();
        nbt.putInt("yomcraftFuelTicks", nbt.getInt("yomcraftFuelTicks") + add);
        // Fuel is added on both sides, but the stack shrinks only on the server and never in
        // creative. Setting the return value cancels the item's own use.
        if (!level.isClientSide() && !player.isCreative()) {
            player.getItemInHand(hand).shrink(1);
        }
        cir.setReturnValue(InteractionResultHolder.success(player.getItemInHand(hand)));
    }
}
