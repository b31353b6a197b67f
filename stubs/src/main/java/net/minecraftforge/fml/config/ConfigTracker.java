// Stand-in for Forge 47: opens, corrects, reloads and closes the registered mod config files.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.io.ParsingException;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConfigTracker {
    public static final ConfigTracker INSTANCE = new ConfigTracker();
    private static final Logger LOGGER = LoggerFactory.getLogger(ConfigTracker.class);
    private final Map<ModConfig, IEventBus> buses = new LinkedHashMap<>();
    private final Map<ModConfig, CommentedFileConfig> files = new LinkedHashMap<>();

    static {
        // Else the TOML parser fills tables into HashMaps and a corrected file is saved in a scrambled order.
        Config.setInsertionOrderPreserved(true);
    }

    public synchronized void register(ModConfig config, IEventBus modBus) { buses.put(config, modBus); }

    /** Opens (or creates) folder/fileName for each config of this type, corrects it and posts Loading. */
    public synchronized void load(ModConfig.Type type, Path folder) {
        try {
            Files.createDirectories(folder);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ModConfig config : of(type, buses.keySet())) {
            open(config, folder.resolve(config.getFileName()));
            buses.get(config).post(new ModConfigEvent.Loading(config));
        }
    }

    /** Re-reads each loaded file of this type from disk, corrects it and posts Reloading. */
    public synchronized void reload(ModConfig.Type type) {
        for (ModConfig config : of(type, files.keySet())) {
            Path file = files.get(config).getNioPath();
            try {
                open(config, file);
            } catch (ParsingException e) {
                LOGGER.error("Config file {} could not be read, keeping the previous values: {}", file, e.getMessage());
                continue;
            }
            buses.get(config).post(new ModConfigEvent.Reloading(config));
        }
    }

    private void open(ModConfig config, Path file) {
        CommentedFileConfig data = CommentedFileConfig.builder(file, TomlFormat.instance())
                .sync().preserveInsertionOrder().build();
        data.load();
        config.getSpec().setConfig(data);
        CommentedFileConfig old = files.put(config, data);
        if (old != null) old.close();
    }

    private static List<ModConfig> of(ModConfig.Type type, Iterable<ModConfig> configs) {
        List<ModConfig> list = new ArrayList<>();
        configs.forEach(c -> { if (c.getType() == type) list.add(c); });
        return list;
    }
}
