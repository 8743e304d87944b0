// Stand-in for NeoForge 21.1: the registered payloads; a received payload goes through the codec it was registered with to its handler.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class NetworkRegistry {
    private static final Map<ResourceLocation, PayloadRegistration<?>> PAYLOADS = new HashMap<>();

    private NetworkRegistry() {
    }

    /** The host adds each mod's registrations once RegisterPayloadHandlersEvent has been posted. */
    public static void register(Map<ResourceLocation, PayloadRegistration<?>> registrations) {
        PAYLOADS.putAll(registrations);
    }

    /** Encodes the payload, decodes it again on the receiving side and hands the copy to its handler. */
    public static void handleModdedPayload(CustomPacketPayload payload, IPayloadContext context) {
        PayloadRegistration<?> registration = PAYLOADS.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered");
        }
        deliver(registration, payload, context);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(PayloadRegistration<T> registration, CustomPacketPayload payload, IPayloadContext context) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        registration.handler().handle(registration.codec().decode(buffer), context);
    }
}
