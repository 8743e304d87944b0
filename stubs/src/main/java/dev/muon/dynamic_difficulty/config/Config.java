// Stand-in for Dynamic Difficulty: its common config values.
package dev.muon.dynamic_difficulty.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final Common COMMON = new Common(BUILDER);
    public static final ModConfigSpec COMMON_SPEC = BUILDER.build();

    public static class Common {
        public final ModConfigSpec.IntValue crystalOfAwakeningMaxLevel;
        public final ModConfigSpec.BooleanValue enableLevelBasedDrops;

        Common(ModConfigSpec.Builder builder) {
            crystalOfAwakeningMaxLevel = builder.defineInRange("crystalOfAwakeningMaxLevel", 5, 1, 100);
            enableLevelBasedDrops = builder.define("enableLevelBasedDrops", true);
        }
    }
}
