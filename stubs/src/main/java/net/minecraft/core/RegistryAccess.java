// Stand-in for Minecraft 1.20.1 (this project's host stub): the registries of a running server.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /**
     * Knows only the registries passed in, unlike a running Minecraft server, which holds all of
     * them.
     */
    public RegistryAccess(Registry<?>... all) {
        for (Registry<?> registry : all) registries.put(registry.key(), registry);
    }

    /** registryOrThrow */
    @SuppressWarnings("unchecked")
    public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        Registry<E> registry = (Registry<E>) registries.get(key);
        if (registry == null) throw new IllegalStateException("Missing registry: " + key);
        return registry;
    }
}
