/*
 * Server game hooks for the shared lives pool, both at highest priority and both working on the
 * per-server MelroViaSavedData. A login that finds the world unconfigured sets the pool to
 * defaults and sends that one player a setup packet. The Ender Dragon's death ends the game as a
 * win by turning the system off and announcing it.
 */
package com.melrovia;

import com.melrovia.network.SetupPayload;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = MelroViaMod.MOD_ID)
public class SoulEvents {

    /**
     * On the first login of an unconfigured world, configures the lives pool
     * with the default settings and refreshes the tab list.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLogin(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            net.minecraft.server.MinecraftServer server = player.getServer();
            if (server != null) {
                MelroViaSavedData data = MelroViaSavedData.get(server);
                // Only the player whose login meets unconfigured data takes this branch and
                // receives SetupPayload. The pool starts at the enabled setting with 10 lives.
                if (!data.isConfigured()) {
                    data.configure(SoulsSettings.ENABLED, 10);
                    MelroViaEvents.updateTabList(server);
                    PacketDistributor.sendToPlayer(player, new SetupPayload());
                }
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onDragonDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof EnderDragon) {
            net.minecraft.server.MinecraftServer server = event.getEntity().getServer();
            if (server != null) {
                MelroViaSavedData data = MelroViaSavedData.get(server);
                // Any dragon death is ignored unless the pool is configured, setup is enabled and
                // the game is not already over.
                if (!data.isConfigured() || !data.isSetupEnabled() || data.isGameOver()) return;

                // Soul System and Lives disabled, Victory achieved!
                data.configure(false, data.getLives());
                SoulsUiHooks.broadcastVictory(server);
                server.getPlayerList().broadcastSystemMessage(Component.literal("[YomCraft] The Ender Dragon has been defeated! Game Won! Soul System disabled!"), false);
                SoulsUiHooks.clearTabFooter(server);
            }
        }
    }

}
