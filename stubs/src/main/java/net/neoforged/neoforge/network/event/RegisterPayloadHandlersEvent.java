// Stand-in for NeoForge 21.1: mods register their payload types and handlers.
package net.neoforged.neoforge.network.event;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.network.registration.PayloadRegistration;

public class RegisterPayloadHandlersEvent extends Event implements IModBusEvent {
    private final Map<ResourceLocation, PayloadRegistration<?>> registrations = new LinkedHashMap<>();

    public RegisterPayloadHandlersEvent() {
    }

    public PayloadRegistrar registrar(String version) {
        return new PayloadRegistrar(version, registrations);
    }

    // Stand-in host access: every payload registered through this event, by payload id.
    public Map<ResourceLocation, PayloadRegistration<?>> getRegistrations() {
        return Collections.unmodifiableMap(registrations);
    }
}
