// Stand-in for Quality Equipment: its reforging config (material overrides and fallback).
package net.qualityequipment.configuration;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class ReforgesConfiguration {
    public static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();
    public static final ModConfigSpec.ConfigValue<List<? extends String>> MATERIAL_OVERRIDES =
            BUILDER.defineList("material_overrides", List.of(), entry -> entry instanceof String);
    public static final ModConfigSpec.ConfigValue<String> FALLBACK_MATERIAL = BUILDER.define("fallback_material", "minecraft:obsidian");
    public static final ModConfigSpec SPEC = BUILDER.build();

    private ReforgesConfiguration() {}
}
