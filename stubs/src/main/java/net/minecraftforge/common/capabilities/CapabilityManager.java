// Stand-in for Forge 47: hands out the one Capability instance of each type.
package net.minecraftforge.common.capabilities;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CapabilityManager {
    private static final Map<String, Capability<?>> CAPABILITIES = new ConcurrentHashMap<>();

    private CapabilityManager() { }

    public static <T> Capability<T> get(CapabilityToken<T> token) { return get(token.typeName()); }

    @SuppressWarnings("unchecked")
    static <T> Capability<T> get(String typeName) {
        return (Capability<T>) CAPABILITIES.computeIfAbsent(typeName, Capability::new);
    }
}
