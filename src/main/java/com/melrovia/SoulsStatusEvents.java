/*
 * On each player login, sets up the shared Souls data if it has never been configured, refreshes
 * the tab list for everyone, and tells the joining player the current shared count when Souls are
 * enabled.
 */
package com.melrovia;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "melrovia")
public class SoulsStatusEvents {

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players have a server to read saved data from, so any other entity is
        // ignored.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        MinecraftServer server = player.getServer();
        if (server == null) {
            return;
        }

        MelroViaSavedData data = MelroViaSavedData.get(server);
        // Only the first login into an unconfigured world applies SoulsSettings.ENABLED and 10;
        // later logins leave the stored values unchanged.
        if (!data.isConfigured()) {
            data.configure(SoulsSettings.ENABLED, 10);
        }

        MelroViaEvents.updateTabList(server);
        if (data.isSetupEnabled()) {
            player.displayClientMessage(Component.literal(
                    "[Hearthside] Shared Souls: " + data.getLives()), false);
        }
    }
}
