// Stand-in for Forge 47: entries a mod declares early and that are registered when the registry event fires.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final String modId;
    private final Map<RegistryObject<?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(ResourceKey<? extends Registry<T>> key, String modId) {
        this.key = key;
        this.modId = modId;
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modId) {
        return new DeferredRegister<>(key, modId);
    }

    /**
     * Each call makes a fresh RegistryObject key, so a name given twice is simply stored twice,
     * and a call after the registry event is silently never registered; Forge throws in both
     * cases.
     */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modId, name));
        entries.put(object, supplier);
        return object;
    }

    /** Adds the entries when this register's registry event reaches the bus. */
    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent event) -> {
            if (event.getRegistryKey() != key) return;
            entries.forEach((object, supplier) ->
                    ((RegistryObject<T>) object).bind(event.register(key, object.getId(), supplier::get)));
        });
    }
}
