/*
 * Registers a /souls command that reads and switches the enabled flag in the MelroVia saved data.
 * Bare /souls and /souls toggle flip the flag, on and off set it, and status reports it. Each
 * handler requires permission level 2 and otherwise returns 0 without sending any message. A
 * change is written through configure, and then the tab list is refreshed.
 */
package ca.velderex.yomcraftaddons.souls;

import com.melrovia.MelroViaEvents;
import com.melrovia.MelroViaSavedData;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber(modid = "yomcraft_addons")
public final class SoulsCommands {
    private SoulsCommands() {
    }

    @SubscribeEvent
    public static void register(RegisterCommandsEvent event) {
        LiteralArgumentBuilder<CommandSourceStack> souls = Commands.literal("souls");
        souls.executes(context -> toggle(context.getSource()));
        souls.then(Commands.literal("on").executes(context -> setEnabled(context.getSource(), true)));
        souls.then(Commands.literal("off").executes(context -> setEnabled(context.getSource(), false)));
        souls.then(Commands.literal("toggle").executes(context -> toggle(context.getSource())));
        souls.then(Commands.literal("status").executes(context -> status(context.getSource())));
        event.getDispatcher().register(souls);
    }

    private static int setEnabled(CommandSourceStack source, boolean enabled) {
        if (!source.hasPermission(2)) return 0;
        MinecraftServer server = source.getServer();
        MelroViaSavedData data = MelroViaSavedData.get(server);
        // The current lives count is passed back unchanged, so only the enabled flag is altered.
        data.configure(enabled, data.getLives());
        MelroViaEvents.updateTabList(server);
        // The true argument also broadcasts the change to other operators, unlike the status
        // reply.
        source.sendSuccess(() -> Component.literal("Souls: " + (enabled ? "ON" : "OFF")), true);
        return 1;
    }

    private static int toggle(CommandSourceStack source) {
        if (!source.hasPermission(2)) return 0;
        // The permission check repeats inside setEnabled; the one here stops the saved data from
        // being read for a caller without permission.
        return setEnabled(source, !MelroViaSavedData.get(source.getServer()).isSetupEnabled());
    }

    private static int status(CommandSourceStack source) {
        if (!source.hasPermission(2)) return 0;
        boolean enabled = MelroViaSavedData.get(source.getServer()).isSetupEnabled();
        // Passing false keeps the reply to the caller only.
        source.sendSuccess(() -> Component.literal("Souls: " + (enabled ? "ON" : "OFF")), false);
        return 1;
    }
}
