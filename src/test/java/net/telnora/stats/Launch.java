package net.telnora.stats;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the launcher as its own process (Mixin sets up once per JVM) on a world folder and types console lines. */
public final class Launch {
    private Launch() {}

    /** A world folder under dir whose server config file starts with the given lines. */
    public static Path world(Path dir, String serverConfig) throws IOException {
        Path world = dir.resolve("world");
        Files.createDirectories(world.resolve("serverconfig"));
        Files.writeString(world.resolve("serverconfig/elementarystats-server.toml"), serverConfig);
        return world;
    }

    /**
     * The clicks that spend points on the stats screen at the default GUI size: pairs of an attribute
     * row (0 vitality ... 7 luck) and a count of + clicks, then Apply, and the screen is closed.
     */
    public static String spend(int... rowsAndPoints) {
        List<String> lines = new ArrayList<>(List.of("key K", "tick", "click 131 175"));
        for (int i = 0; i < rowsAndPoints.length; i += 2) {
            for (int n = 0; n < rowsAndPoints[i + 1]; n++) lines.add("click 919 " + Math.round(4 + (112.5 + 27 * rowsAndPoints[i]) * 1.0514));
        }
        lines.addAll(List.of("click 832 507", "tick", "key ESCAPE"));
        return String.join("\n", lines);
    }

    /**
     * Types each String step as a console line and returns everything printed. A Runnable step runs
     * once the game has done the lines before it. Strings starting with "--" are launcher arguments
     * (--server, --seed N, --mod PATH for another mod, from the repository's root), strings starting
     * with one "-" JVM options.
     */
    public static String run(Path world, Object... steps) throws IOException, InterruptedException {
        List<String> jvm = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        List<String> args = new ArrayList<>(List.of("-jar", "stubs/target/stubs-1.0.0.jar", world.toString(), "target/classes"));
        for (Object step : steps) {
            if (step instanceof String s && s.startsWith("--")) for (String arg : s.split(" ")) if (!arg.equals("--mod")) args.add(arg);
            if (step instanceof String s && s.startsWith("-") && !s.startsWith("--")) jvm.add(s);
        }
        jvm.addAll(args);
        Path out = Files.createTempFile(world.getParent(), "out", ".txt");
        Path root = Path.of("").toAbsolutePath();
        while (!Files.exists(root.resolve("elementarystats.xml"))) root = root.getParent();
        Process process = new ProcessBuilder(jvm).directory(root.toFile()).redirectErrorStream(true).redirectOutput(out.toFile()).start();
        try (OutputStream in = process.getOutputStream()) {
            int marks = 0;
            for (Object step : steps) {
                if (step instanceof Runnable action) {
                    String mark = "# step " + ++marks;
                    in.write((mark + "\n").getBytes(StandardCharsets.UTF_8));
                    in.flush();
                    for (int i = 0; i < 1200 && !Files.readString(out).contains("> " + mark); i++) Thread.sleep(100);
                    action.run();
                } else if (!((String) step).startsWith("-")) {
                    in.write((step + "\n").getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        assertTrue(process.waitFor(3, TimeUnit.MINUTES), "the game did not stop");
        return Files.readString(out);
    }
}
