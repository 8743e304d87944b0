/*
 * Once dungeon difficulty has registered its commands, the same dispatcher is handed to
 * DungeonDifficultyEquipmentCompat so its command is registered alongside them.
 */
package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.DungeonDifficultyEquipmentCompat;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.dungeon_difficulty.DungeonDifficulty", remap = false)
public abstract class DungeonDifficultyPowerCommandMixin {
    /**
     * Injected at the end, so the original commands are already in the dispatcher when the compat
     * command is added.
     */
    @Inject(method = "registerCommands", at = @At("TAIL"), remap = false)
    private static void yomcraft$registerPowerCommand(CommandDispatcher<CommandSourceStack> dispatcher, CallbackInfo ci) {
        DungeonDifficultyEquipmentCompat.registerCommand(dispatcher);
    }
}
