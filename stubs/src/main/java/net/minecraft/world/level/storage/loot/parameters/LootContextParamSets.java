// Stand-in for Minecraft 1.21.1: vanilla loot parameter sets.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.function.Consumer;

public class LootContextParamSets {
    public static final LootContextParamSet CHEST = register(builder -> builder
            .required(LootContextParams.ORIGIN).optional(LootContextParams.THIS_ENTITY));
    /**
     * Vanilla's ENTITY set also accepts optional attacker and last-damage-player parameters; this
     * stub leaves them out.
     */
    public static final LootContextParamSet ENTITY = register(builder -> builder
            .required(LootContextParams.THIS_ENTITY).required(LootContextParams.ORIGIN).required(LootContextParams.DAMAGE_SOURCE));
    public static final LootContextParamSet EQUIPMENT = register(builder -> builder
            .required(LootContextParams.ORIGIN).required(LootContextParams.THIS_ENTITY));

    private static LootContextParamSet register(Consumer<LootContextParamSet.Builder> constructor) {
        LootContextParamSet.Builder builder = LootContextParamSet.builder();
        constructor.accept(builder);
        return builder.build();
    }
}
