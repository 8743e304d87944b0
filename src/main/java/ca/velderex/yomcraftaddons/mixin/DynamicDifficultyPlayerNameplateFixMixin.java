/*
 * Keeps the level-plate handler from treating players specially. Both injections run at the head
 * of their target and return false for any Player before the original body runs. Non-player
 * entities pass through to the handler's own logic unchanged.
 */
package ca.velderex.yomcraftaddons.mixin;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(
        targets = "dev.muon.dynamic_difficulty.client.LevelPlateHandler",
        remap = false
)
public abstract class DynamicDifficultyPlayerNameplateFixMixin {

    @Inject(method = "shouldInjectLevel(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$playersUseVanillaLevelPlate(
            LivingEntity entity,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Setting a return value in a cancellable head injection skips the original method
        // entirely, so a player never gets the injected level plate.
        if (entity instanceof Player) {
            cir.setReturnValue(false);
        }
    }

    @Inject(method = "shouldOverrideNameplateVisibility(Lnet/minecraft/world/entity/LivingEntity;)Z", at = @At("HEAD"), cancellable = true, remap = false)
    private static void yomcraft$playersUseVanillaVisibility(
            LivingEntity entity,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // The same player-only short circuit applies to the visibility override, so players keep
        // the vanilla nameplate visibility rules.
        if (entity instanceof Player) {
            cir.setReturnValue(false);
        }
    }
}
