// Stand-in for Accessorify: its NeoForge start, registering the accessory packs the config enables.
package me.pajic.accessorify.platform.neoforge;

import java.util.ArrayList;
import java.util.List;

import me.pajic.accessorify.Accessorify;

public final class NeoforgeEntrypoint {
    public static final List<String> REGISTERED_PACKS = new ArrayList<>();

    // Run once as the host loads this class at startup.
    static {
        init();
    }

    private NeoforgeEntrypoint() {}

    public static void init() {
        if (Accessorify.CONFIG.accessorySettings.arrowAccessory.get()) {
            REGISTERED_PACKS.add("accessorify:arrow_accessory");
        }
    }
}
