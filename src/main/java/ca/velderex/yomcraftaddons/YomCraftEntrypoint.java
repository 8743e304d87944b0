/*
 * Constructs YomCraftAddons with the mod event bus. With no dist limit, it loads on both sides.
 */
package ca.velderex.yomcraftaddons;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("yomcraft_addons")
public final class YomCraftEntrypoint {
    public YomCraftEntrypoint(IEventBus modEventBus) {
        // Explicit NeoForge entrypoint.
        new YomCraftAddons(modEventBus);
    }
}
