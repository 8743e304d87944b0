// Stand-in for NeoForge 21.1: registers play payloads for one protocol version.
package net.neoforged.neoforge.network.registration;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.PacketFlow;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    private final String version;
    private final Map<ResourceLocation, PayloadRegistration<?>> registrations;

    public PayloadRegistrar(String version, Map<ResourceLocation, PayloadRegistration<?>> registrations) {
        this.version = version;
        this.registrations = registrations;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return register(new PayloadRegistration<>(type, reader, handler, PacketFlow.CLIENTBOUND, version));
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> reader, IPayloadHandler<T> handler) {
        return register(new PayloadRegistration<>(type, reader, handler, PacketFlow.SERVERBOUND, version));
    }

    /**
     * The handler is stored as given, so it runs wherever the payload is received, while NeoForge
     * by default wraps it to run on the main thread unless executesOn asks otherwise.
     */
    private PayloadRegistrar register(PayloadRegistration<?> registration) {
        ResourceLocation id = registration.type().id();
        if (registrations.containsKey(id)) {
            throw new IllegalArgumentException("Payload " + id + " is already registered");
        }
        registrations.put(id, registration);
        return this;
    }
}
