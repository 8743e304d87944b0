// Stand-in for Minecraft 1.21.1: a level's saved data by name. Nothing goes to disk, so each entry
// lives as long as its level.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedData.Factory<T> factory, String name) {
        // The deserializer is never called here.
        return (T) cache.computeIfAbsent(name, key -> factory.constructor().get());
    }
}
