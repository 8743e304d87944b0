package com.melrovia.client;

import com.melrovia.SoulsSettings;
import com.melrovia.network.SetupPayload;
import com.melrovia.network.SetupResponsePayload;

import net.neoforged.neoforge.network.handling.IPayloadContext;

/** Client side of the setup handshake. */
public final class ClientPayloadHandler {

    private ClientPayloadHandler() {}

    /** Answers the server with this client's Souls choice. */
    public static void handleSetupPayload(SetupPayload payload, IPayloadContext context) {
        // Replies with whatever SoulsSettings.ENABLED holds at the moment the server asks.
        context.reply(new SetupResponsePayload(SoulsSettings.ENABLED));
    }
}
