package ca.velderex.yomcraftaddons.mixin;

import ca.velderex.yomcraftaddons.DungeonDifficultyEquipmentCompat;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public abstract class DungeonDifficultyPowerCommandMixin {
    /**
     * Adds the power command each time the dispatcher is built.
     */
    private static void yomcraft$registerPowerCommand(CommandDispatcher<CommandSourceStack> dispatcher, CallbackInfo ci) {
        DungeonDifficultyEquipmentCompat.registerCommand(dispatcher);
    }
}
