package com.melrovia;

import net.neoforged.neoforge.common.ModConfigSpec;

/** Client-tunable options for the soul-system HUD. */
public final class SoulsClientConfig {

    public static final ModConfigSpec SPEC;

    /** Whether to render the crystal-heart row at the top-center of the HUD. */
    public static final ModConfigSpec.BooleanValue SHOW_HEART_INDICATORS;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        SHOW_HEART_INDICATORS = b
                .comment("Show the shared Souls life pool as crystal-heart indicators at the top-center of the HUD.")
                .translation("melrovia.config.showHeartIndicators")
                .define("showHeartIndicators", true);

        // The spec is built only after every value is defined; values added after this point would
        // not be part of the config.
        SPEC = b.build();
    }

    private SoulsClientConfig() {}
}
