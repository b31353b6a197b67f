// Stand-in for Forge 47: the mod being constructed, and config registration for it.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private volatile ModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }

    /** Set by the launcher before it constructs each mod. */
    public void setActiveContainer(ModContainer container) { active = container; }

    public ModContainer getActiveContainer() {
        if (active == null) throw new IllegalStateException("No mod is being constructed");
        return active;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        ModContainer container = getActiveContainer();
        ModConfig config = new ModConfig(type, spec, container.getModId());
        container.addConfig(config);
        ConfigTracker.INSTANCE.register(config, container.getEventBus());
    }
}
