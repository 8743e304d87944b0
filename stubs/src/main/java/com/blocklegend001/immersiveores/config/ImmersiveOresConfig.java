// Stand-in for Immersive Ores: its config (only the tools' attack speeds are reached).
package com.blocklegend001.immersiveores.config;

import java.util.HashMap;
import java.util.Map;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ImmersiveOresConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    private static final Map<String, ModConfigSpec.DoubleValue> ATTACK_SPEEDS = new HashMap<>();
    private static final String[] TOOLS = {"sword", "pickaxe", "axe", "shovel", "hoe", "paxel", "hammer", "excavator"};
    private static final double[] DEFAULT_SPEEDS = {-2.4, -2.8, -3, -3, 0, -2.8, -3.4, -3.2};

    static {
        for (String material : new String[] {"enderium", "vibranium", "vulpus"}) {
            for (int i = 0; i < TOOLS.length; i++) {
                String tool = material + "_" + TOOLS[i];
                ATTACK_SPEEDS.put(tool, BUILDER.defineInRange(tool + "_attack_speed", DEFAULT_SPEEDS[i], -4.0D, 4.0D));
            }
        }
    }

    public static final ModConfigSpec SPEC = BUILDER.build();

    private ImmersiveOresConfig() {}

    // By tool id, e.g. "vulpus_hammer".
    public static ModConfigSpec.DoubleValue attackSpeed(String tool) {
        return ATTACK_SPEEDS.get(tool);
    }
}
