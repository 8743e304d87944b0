/*
 * Hands villager interaction and ticking to VillagerEmeraldBreeding. Interaction is checked before
 * vanilla: a non-null result from interact replaces the villager's own handling, while null lets
 * vanilla mobInteract run. tick runs after the vanilla tick of every villager.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.VillagerEmeraldBreeding;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Villager.class, remap = false)
public abstract class VillagerEmeraldBreedingMixin {

    @Inject(method = "mobInteract(Lnet/minecraft/world/entity/player/Player;Lnet/minecraft/world/InteractionHand;)Lnet/minecraft/world/InteractionResult;",
            at = @At("HEAD"), cancellable = true, remap = false)
    private void yom$emeraldBreed(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // Returning a result cancels vanilla mobInteract, so trading and other interaction are
        // skipped for that click.
        InteractionResult result = VillagerEmeraldBreeding.interact((Villager) (Object) this, player, hand);
        if (result != null) {
            cir.setReturnValue(result);
        }
    }

    @Inject(method = "tick()V", at = @At("TAIL"), remap = false)
    private void yom$emeraldBreedTick(CallbackInfo ci) {
        // Called at TAIL, so it sees the villager's state after the vanilla tick.
        VillagerEmeraldBreeding.tick((Villager) (Object) this);
    }
}
