// Stand-in for Minecraft 1.21.1: read-only map of data components.
package net.minecraft.core.component;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Not iterable here; vanilla's map iterates its typed components.
 */
public interface DataComponentMap {
    DataComponentMap EMPTY = new DataComponentMap.Builder().build();

    <T> T get(DataComponentType<? extends T> type);

    Set<DataComponentType<?>> keySet();

    default boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    static DataComponentMap.Builder builder() {
        return new DataComponentMap.Builder();
    }

    class Builder {
        private final Map<DataComponentType<?>, Object> map = new IdentityHashMap<>();

        public <T> DataComponentMap.Builder set(DataComponentType<T> type, T value) {
            if (value == null) {
                map.remove(type);
            } else {
                map.put(type, value);
            }
            return this;
        }

        public DataComponentMap build() {
            Map<DataComponentType<?>, Object> values = new IdentityHashMap<>(map);
            return new DataComponentMap() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> T get(DataComponentType<? extends T> type) {
                    return (T) values.get(type);
                }

                @Override
                public Set<DataComponentType<?>> keySet() {
                    return values.keySet();
                }
            };
        }
    }
}
