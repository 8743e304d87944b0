// Stand-in for Heart Crystals: its common config values.
package com.rosemods.heart_crystals.core;

import net.neoforged.neoforge.common.ModConfigSpec;

public class HCConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        public final ModConfigSpec.IntValue minimum;
        public final ModConfigSpec.IntValue maximum;
        public final ModConfigSpec.IntValue maxYLevel;

        Common(ModConfigSpec.Builder builder) {
            minimum = builder.defineInRange("minimum", 10, 1, 1024);
            maximum = builder.defineInRange("maximum", 30, 1, 1024);
            maxYLevel = builder.defineInRange("maxYLevel", 20, -64, 320);
        }
    }
}
