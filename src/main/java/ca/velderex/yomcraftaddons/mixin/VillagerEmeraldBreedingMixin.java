package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.VillagerEmeraldBreeding;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public abstract class VillagerEmeraldBreedingMixin {

    private void yom$emeraldBreed(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        // A null result means the breeding logic didn't handle the click, so vanilla interaction
        // carries on.
        InteractionResult result = VillagerEmeraldBreeding.interact((Villager) (Object) this, player, hand);
        if (result != null) {
            cir.setReturnValue(result);
        }
    }

    private void yom$emeraldBreedTick(CallbackInfo ci) {
        // Runs on every villager tick so breeding state keeps advancing.
        VillagerEmeraldBreeding.tick((Villager) (Object) this);
    }
}
