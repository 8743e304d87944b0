// Stand-in for Minecraft 1.21.1: a registry kept in insertion-ordered maps; with a default key it
// answers unknown ids and values with that entry, as vanilla's DefaultedMappedRegistry does.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this(key, null);
    }

    public MappedRegistry(ResourceKey<? extends Registry<T>> key, ResourceLocation defaultKey) {
        this.key = key;
        this.defaultKey = defaultKey;
    }

    public Holder.Reference<T> register(ResourceKey<T> entryKey, T value) {
        // Only duplicate keys are refused; vanilla also rejects a value registered twice and any
        // write once the registry is frozen.
        if (byLocation.containsKey(entryKey.location())) {
            throw new IllegalStateException("Adding duplicate key '" + entryKey + "' to registry");
        }
        Holder.Reference<T> reference = new Holder.Reference<>(entryKey, value);
        byLocation.put(entryKey.location(), reference);
        byValue.put(value, reference);
        return reference;
    }

    // Replaces every entry's tags, as a data pack reload does.
    public void bindTags(Map<TagKey<T>, List<Holder<T>>> tagMap) {
        Map<Holder.Reference<T>, List<TagKey<T>>> byHolder = new IdentityHashMap<>();
        byLocation.values().forEach(reference -> byHolder.put(reference, new ArrayList<>()));
        tagMap.forEach((tag, holders) -> holders.forEach(holder -> {
            // Holders that are not this registry's references are skipped; vanilla throws for a
            // direct holder or one from another registry.
            if (holder instanceof Holder.Reference<T> reference && byHolder.containsKey(reference)) {
                byHolder.get(reference).add(tag);
            }
        }));
        byHolder.forEach(Holder.Reference::bindTags);
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    @Override
    public ResourceLocation getKey(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference != null ? reference.key().location() : defaultKey;
    }

    @Override
    public T get(ResourceLocation name) {
        Holder.Reference<T> reference = name == null ? null : byLocation.get(name);
        if (reference == null && defaultKey != null) {
            reference = byLocation.get(defaultKey);
        }
        return reference == null ? null : reference.value();
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return byLocation.containsKey(name);
    }

    @Override
    public Set<ResourceLocation> keySet() {
        return Collections.unmodifiableSet(byLocation.keySet());
    }

    @Override
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Map<ResourceKey<T>, T> entries = new LinkedHashMap<>();
        byLocation.values().forEach(reference -> entries.put(reference.key(), reference.value()));
        return Collections.unmodifiableSet(entries.entrySet());
    }

    @Override
    public Holder<T> wrapAsHolder(T value) {
        Holder.Reference<T> reference = byValue.get(value);
        return reference != null ? reference : Holder.direct(value);
    }

    @Override
    public HolderLookup.RegistryLookup<T> asLookup() {
        return this;
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> entryKey) {
        Holder.Reference<T> reference = byLocation.get(entryKey.location());
        if (reference == null) {
            throw new IllegalStateException("Missing element " + entryKey);
        }
        return reference;
    }

    @Override
    public Iterator<T> iterator() {
        return byLocation.values().stream().map(Holder.Reference::value).iterator();
    }

    @Override
    public String toString() {
        return "Registry[" + key.location() + "]";
    }
}
