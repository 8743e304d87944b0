// Stand-in for Minecraft 1.21.1: an id'd amount applied to an attribute by an operation.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;

public record AttributeModifier(ResourceLocation id, double amount, Operation operation) {
    public enum Operation {
        ADD_VALUE(0),
        ADD_MULTIPLIED_BASE(1),
        ADD_MULTIPLIED_TOTAL(2);

        private final int id;

        Operation(int id) {
            this.id = id;
        }

        public int id() {
            return this.id;
        }
    }
}
