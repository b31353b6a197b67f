// Stand-in for Minecraft 1.20.1 (this project's host stub): a level's SavedData, loaded from and saved to gzip NBT files.
package net.minecraft.world.level.storage;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final File folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(File folder) { this.folder = folder; }

    /** computeIfAbsent: read from the file if there is one, else create */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, key -> {
            File file = new File(folder, key + ".dat");
            if (!file.exists()) return create.get();
            try {
                return load.apply(NbtIo.m_128939_(file).m_128469_("data"));
            } catch (IOException e) {
                // An unreadable file throws here, whereas Minecraft logs the error and creates
                // fresh data instead.
                throw new UncheckedIOException("Unreadable saved data " + file, e);
            }
        });
    }

    /** save: writes every dirty entry */
    public void m_78151_() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", data.m_7176_(new CompoundTag()));
            try {
                folder.mkdirs();
                NbtIo.m_128944_(root, new File(folder, name + ".dat"));
            } catch (IOException e) {
                // A failed write throws here, whereas Minecraft logs it and carries on.
                throw new UncheckedIOException(e);
            }
            data.setClean();
        });
    }
}
