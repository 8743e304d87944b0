// Stand-in for Minecraft 1.21.1: keys of the vanilla creative tabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Minecraft has more tabs; this stub has one.
     */
    public static final ResourceKey<CreativeModeTab> INGREDIENTS = createKey("ingredients");

    // The host posts one BuildCreativeModeTabContentsEvent per key; vanilla returns the tabs themselves.
    public static List<ResourceKey<CreativeModeTab>> allTabs() {
        return List.of(INGREDIENTS);
    }

    private static ResourceKey<CreativeModeTab> createKey(String name) {
        return ResourceKey.create(Registries.CREATIVE_MODE_TAB, ResourceLocation.withDefaultNamespace(name));
    }
}
