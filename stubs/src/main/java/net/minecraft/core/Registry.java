// Stand-in for Minecraft 1.20.1 (this project's host stub): a registry of values by id, in registration order.
package net.minecraft.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> ids = new LinkedHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceKey<? extends Registry<T>> key, String defaultId) {
        this.key = key;
        this.defaultId = defaultId == null ? null : new ResourceLocation(defaultId);
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    /**
     * Nothing here ever locks registration, while Minecraft freezes its built-in registries after
     * bootstrap and then rejects new entries.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    /** getKey */
    public ResourceLocation m_7981_(T value) { return ids.get(value); }
    /** containsKey */
    public boolean m_7804_(ResourceLocation id) { return byId.containsKey(id); }
    /** get: a defaulted registry answers its default for unknown ids */
    public T m_7745_(ResourceLocation id) {
        T value = id == null ? null : byId.get(id);
        return value == null && defaultId != null ? byId.get(defaultId) : value;
    }
    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }

    @Override public Iterator<T> iterator() { return byId.values().iterator(); }
}
