// Stand-in for Forge 47: the loaded mods.
package net.minecraftforge.fml;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new ConcurrentHashMap<>();

    public static ModList get() { return INSTANCE; }

    /** Called by the launcher for each mod it loads. */
    public void add(ModContainer container) { mods.put(container.getModId(), container); }

    public boolean isLoaded(String modId) { return mods.containsKey(modId); }

}
