// Stand-in for Minecraft 1.21.1: a kind of item data component.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public interface DataComponentType<T> {
    // Null for transient components, which cannot be read from data.
    Codec<T> codec();

    static <T> DataComponentType.Builder<T> builder() {
        return new DataComponentType.Builder<>();
    }

    class Builder<T> {
        private Codec<T> codec;

        public DataComponentType.Builder<T> persistent(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        public DataComponentType<T> build() {
            Codec<T> built = codec;
            return () -> built;
        }
    }
}
