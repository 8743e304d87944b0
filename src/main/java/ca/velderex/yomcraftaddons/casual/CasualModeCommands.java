/*
 * Registers the Casual Mode admin commands and sends each one to a handler that reads or changes
 * the shared flag in CasualModeSettings. /casualmode accepts on, off, toggle and status, and
 * running it with no argument toggles the flag. /yomcraftcasual can only toggle. Each handler
 * checks permission level 2 itself. It returns 0 with no message when the source lacks that level,
 * and 1 on success.
 */
package ca.velderex.yomcraftaddons.casual;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class CasualModeCommands {
    private CasualModeCommands() {}

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> casualMode = Commands.literal("casualmode");
        casualMode.executes(ctx -> toggle(ctx.getSource()));
        casualMode.then(Commands.literal("on").executes(ctx -> set(ctx.getSource(), true)));
        casualMode.then(Commands.literal("off").executes(ctx -> set(ctx.getSource(), false)));
        casualMode.then(Commands.literal("toggle").executes(ctx -> toggle(ctx.getSource())));
        casualMode.then(Commands.literal("status").executes(ctx -> status(ctx.getSource())));
        event.getDispatcher().register(casualMode);

        LiteralArgumentBuilder<CommandSourceStack> casual = Commands.literal("yomcraftcasual");
        casual.executes(ctx -> toggle(ctx.getSource()));
        event.getDispatcher().register(casual);
    }

    /**
     * Stores the new value, and CasualModeSettings writes it to its properties file. Passing true
     * to sendSuccess also sends the message to other operators and the server log.
     */
    private static int set(CommandSourceStack source, boolean enabled) {
        if (!source.hasPermission(2)) {
            return 0;
        }

        CasualModeSettings.setEnabled(enabled);
        source.sendSuccess(() -> Component.literal("YomCraft Casual Mode: " + (enabled ? "ON" : "OFF")), true);
        return 1;
    }

    /**
     * Toggles by passing the flipped value to set, so the permission test runs twice. For example,
     * when the flag is OFF this becomes set(source, true).
     */
    private static int toggle(CommandSourceStack source) {
        if (!source.hasPermission(2)) {
            return 0;
        }

        return set(source, !CasualModeSettings.isEnabled());
    }

    private static int status(CommandSourceStack source) {
        if (!source.hasPermission(2)) {
            return 0;
        }

        boolean enabled = CasualModeSettings.isEnabled();
        // Passing false keeps this read-only report to the caller alone.
        source.sendSuccess(() -> Component.literal("YomCraft Casual Mode: " + (enabled ? "ON" : "OFF")), false);
        return 1;
    }
}
