// Stand-in for Enhanced Celestials: the lunar event registry (a datapack registry in the mod), with the modpack's dark moon.
package dev.corgitaco.enhancedcelestials.api;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import dev.corgitaco.enhancedcelestials.api.lunarevent.LunarEvent;

public final class EnhancedCelestialsRegistry {
    public static final ResourceKey<Registry<LunarEvent>> LUNAR_EVENT_KEY =
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("enhancedcelestials", "lunar/event"));
    public static final MappedRegistry<LunarEvent> LUNAR_EVENT = new MappedRegistry<>(LUNAR_EVENT_KEY);
    public static final ResourceKey<LunarEvent> DEFAULT = register("enhancedcelestials:default", 0.0D);
    public static final ResourceKey<LunarEvent> BLOOD_MOON = register("enhancedcelestials:blood_moon", 0.05D);
    public static final ResourceKey<LunarEvent> HARVEST_MOON = register("enhancedcelestials:harvest_moon", 0.05D);
    // Not the mod's own: in the game a datapack of the modpack defines this event.
    static {
        register("yomcraft_addons:dark_moon", 0.05D);
    }

    private EnhancedCelestialsRegistry() {}

    private static ResourceKey<LunarEvent> register(String id, double chance) {
        ResourceKey<LunarEvent> key = ResourceKey.create(LUNAR_EVENT_KEY, ResourceLocation.parse(id));
        LUNAR_EVENT.register(key, new LunarEvent(chance));
        return key;
    }
}
