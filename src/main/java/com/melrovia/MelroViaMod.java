/*
 * Entry point that wires the mod into the mod event bus during construction. It registers the
 * server and client configs, the item registry, the config hooks, and a listener that sets up the
 * network payloads. When the bus fires the payload registration event, registerPayloads declares a
 * server-to-client setup packet and a client-to-server setup response.
 */
package com.melrovia;

import com.melrovia.client.ClientPayloadHandler;
import com.melrovia.network.SetupPayload;
import com.melrovia.network.SetupResponsePayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@Mod("melrovia")
public class MelroViaMod {

    public static final String MOD_ID = "melrovia";

    public MelroViaMod(IEventBus modEventBus, ModContainer modContainer) {
        // Register configs
        modContainer.registerConfig(ModConfig.Type.SERVER, MelroViaConfig.SPEC);

        // Register payloads
        modEventBus.addListener(MelroViaMod::registerPayloads);

        // Register items
        MelroViaItems.ITEMS.register(modEventBus);

        // Client-side config & UI
        modContainer.registerConfig(ModConfig.Type.CLIENT, SoulsClientConfig.SPEC);
        SoulsConfigHooks.register(modContainer);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar shares the version string "1", which
        // client and server compare when they connect.
        PayloadRegistrar registrar = event.registrar("1");

        // S2C
        IPayloadHandler<SetupPayload> setupHandler;
        // The client handler is referenced only on the client dist, so a dedicated server never
        // resolves it. The server gets an empty handler because this packet only travels to
        // clients.
        if (FMLEnvironment.dist.isClient()) {
            setupHandler = ClientPayloadHandler::handleSetupPayload;
        } else {
            setupHandler = (packet, context) -> {}; // noop on server
        }

        registrar.playToClient(
                SetupPayload.TYPE,
                SetupPayload.STREAM_CODEC,
                setupHandler
        );

        // C2S
        registrar.playToServer(
                SetupResponsePayload.TYPE,
                SetupResponsePayload.STREAM_CODEC,
                (payload, context) -> {
                    // The response is deferred from the network thread to the main thread before
                    // the saved game state is touched. The player cast holds because these
                    // payloads only arrive from clients.
                    context.enqueueWork(() -> {
                        MelroViaEvents.handleSetupResponse(payload, (ServerPlayer) context.player());
                    });
                }
        );
    }

}
