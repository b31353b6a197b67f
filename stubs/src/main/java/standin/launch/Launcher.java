// Stand-in for the Forge mod loader (this project's host stub): the launcher's entry point.
package standin.launch;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;

/** {@code WORLD [--server] [--seed N] MOD...}: sets up Mixin and the weaving loader, then runs standin.game.Host in it. */
public final class Launcher {
    public static void main(String[] args) throws Throwable {
        Path world = null;
        boolean server = false;
        long seed = 0;
        List<Path> mods = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--server")) server = true;
            else if (args[i].equals("--seed") && i + 1 < args.length) seed = Long.parseLong(args[++i]);
            else if (world == null) world = Path.of(args[i]).toAbsolutePath();
            else mods.add(Path.of(args[i]).toAbsolutePath());
        }
        if (world == null) {
            System.err.println("usage: java -jar stubs.jar WORLD [--server] [--seed N] MOD_JAR_OR_CLASS_FOLDER...");
            System.exit(2);
        }
        GameClassLoader loader = new GameClassLoader(mods);
        Thread.currentThread().setContextClassLoader(loader);
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(server ? MixinEnvironment.Side.SERVER : MixinEnvironment.Side.CLIENT);
        MixinExtrasBootstrap.init();
        List<Map<String, String>> found = new ArrayList<>();
        for (Path mod : mods) found.addAll(readMod(mod));
        Method phase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        phase.setAccessible(true);
        // gotoPhase is not public, so it is reached by reflection; both phases are entered here,
        // after readMod has added every config and before Host is loaded, so the configs are
        // selected before any game class passes through the transformer.
        phase.invoke(null, Phase.INIT);
        phase.invoke(null, Phase.DEFAULT);
        try {
            Class.forName("standin.game.Host", true, loader)
                    .getMethod("run", Path.class, boolean.class, long.class, List.class)
                    .invoke(null, world, server, seed, found);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Adds the mod's Mixin configs and returns its [[mods]] entries (modId, displayName, className, path). */
    static List<Map<String, String>> readMod(Path mod) throws Exception {
        // A mod jar is opened as a zip file system, while a class folder is read in place;
        // try-with-resources skips closing the null file system of a folder.
        try (FileSystem zip = Files.isDirectory(mod) ? null : FileSystems.newFileSystem(mod)) {
            Path root = zip == null ? mod : zip.getPath("/");
            Path manifest = root.resolve("META-INF/MANIFEST.MF");
            if (Files.exists(manifest)) try (InputStream in = Files.newInputStream(manifest)) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                if (configs != null) for (String c : configs.split(",")) Mixins.addConfiguration(c.trim());
            }
            Map<String, String> modClasses = new HashMap<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    ClassReader reader = new ClassReader(Files.readAllBytes(file));
                    reader.accept(new ClassVisitor(Opcodes.ASM9) {
                        @Override
                        public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                            return !desc.equals("Lnet/minecraftforge/fml/common/Mod;") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                                @Override
                                public void visit(String name, Object value) {
                                    if (name.equals("value")) modClasses.put((String) value, reader.getClassName().replace('/', '.'));
                                }
                            };
                        }
                    }, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                }
            }
            List<Map<String, String>> found = new ArrayList<>();
            Path toml = root.resolve("META-INF/mods.toml");
            if (!Files.exists(toml)) return found;
            try (Reader in = Files.newBufferedReader(toml)) {
                for (Config entry : new TomlParser().parse(in).<List<Config>>getOrElse("mods", List.of())) {
                    String id = entry.get("modId");
                    if (!modClasses.containsKey(id)) throw new IllegalStateException("no @Mod(\"" + id + "\") class in " + mod);
                    found.add(Map.of("modId", id, "displayName", entry.getOrElse("displayName", id),
                            "className", modClasses.get(id), "path", mod.toString()));
                }
            }
            return found;
        }
    }
}
