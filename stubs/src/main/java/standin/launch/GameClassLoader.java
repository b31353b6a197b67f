// Stand-in for the Forge mod loader (this project's host stub): the class loader that weaves game and mod classes.
package standin.launch;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

/** Defines the game's classes (from the parent's resources) and the mods' classes itself, each passed through Mixin. */
public final class GameClassLoader extends URLClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final List<String> GAME = List.of("net.minecraft.", "net.minecraftforge.", "com.mojang.", "standin.game.");
    static GameClassLoader current;

    GameClassLoader(List<Path> mods) throws IOException {
        super(new URL[0], GameClassLoader.class.getClassLoader());
        for (Path mod : mods) addURL(mod.toUri().toURL());
        current = this;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                String file = name.replace('.', '/') + ".class";
                // Game classes are read from the parent's resources but defined by this loader so
                // that Mixin can weave them, unlike a plain URLClassLoader, which asks the parent
                // first and lets it define them.
                URL url = GAME.stream().anyMatch(name::startsWith) ? getParent().getResource(file) : findResource(file);
                if (url == null) return super.loadClass(name, resolve);
                byte[] bytes;
                try (InputStream in = url.openStream()) {
                    bytes = in.readAllBytes();
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (HostMixinService.transformer != null) bytes = HostMixinService.transformer.transformClassBytes(name, name, bytes);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    /** Mods first, then the parent. */
    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        List<URL> urls = Collections.list(findResources(name));
        urls.addAll(Collections.list(getParent().getResources(name)));
        return Collections.enumeration(urls);
    }

    boolean isLoaded(String name) {
        return findLoadedClass(name) != null;
    }
}
