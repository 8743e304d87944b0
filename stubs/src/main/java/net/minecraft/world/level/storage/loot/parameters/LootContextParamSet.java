// Stand-in for Minecraft 1.21.1: the parameters a kind of loot context requires and allows.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.HashSet;
import java.util.Set;

public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;
    private final Set<LootContextParam<?>> all;

    LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = Set.copyOf(required);
        Set<LootContextParam<?>> union = new HashSet<>(required);
        union.addAll(optional);
        this.all = Set.copyOf(union);
    }

    public Set<LootContextParam<?>> getRequired() {
        return required;
    }

    public Set<LootContextParam<?>> getAllowed() {
        return all;
    }

    public static LootContextParamSet.Builder builder() {
        return new LootContextParamSet.Builder();
    }

    public static class Builder {
        private final Set<LootContextParam<?>> required = new HashSet<>();
        private final Set<LootContextParam<?>> optional = new HashSet<>();

        /**
         * Vanilla throws when a parameter is added as both required and optional; this builder
         * accepts it, and it then counts as required.
         */
        public LootContextParamSet.Builder required(LootContextParam<?> param) {
            required.add(param);
            return this;
        }

        public LootContextParamSet.Builder optional(LootContextParam<?> param) {
            optional.add(param);
            return this;
        }

        public LootContextParamSet build() {
            return new LootContextParamSet(required, optional);
        }
    }
}
