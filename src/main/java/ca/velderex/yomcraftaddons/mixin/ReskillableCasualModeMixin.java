/*
 * When casual mode is on, each of the five permission checks on the skill model returns true at
 * its head. Items, crafting, blocks, entities and attacks are then all allowed without the skill
 * logic running. When casual mode is off, every check falls through to the original method
 * unchanged. CasualModeSettings.isEnabled() is read on each call, so a toggle takes effect at the
 * next check.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.casual.CasualModeSettings;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.bandit.reskillable.common.capabilities.SkillModel", remap = false)
public abstract class ReskillableCasualModeMixin {
    @Inject(method = "canUseItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$casualUse(Player player, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        // Returning true from a cancellable head injection skips the original check body entirely.
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "canCraftItem", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$casualCraft(Player player, ItemStack stack, CallbackInfoReturnable<Boolean> cir) {
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "canUseBlock", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$casualBlock(Player player, Block block, CallbackInfoReturnable cir) {
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "canUseEntity", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$casualEntity(Player player, Entity entity, CallbackInfoReturnable cir) {
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "canAttackEntity", at = @At("HEAD"), cancellable = true, remap = false)
    private void yomcraft$casualAttack(Player player, Entity entity, CallbackInfoReturnable cir) {
        if (CasualModeSettings.isEnabled()) {
            cir.setReturnValue(true);
        }
    }
}
