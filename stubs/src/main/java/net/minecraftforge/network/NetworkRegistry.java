// Stand-in for Forge 47: channels, and where the host delivers them (the local client's player and its task queue).
package net.minecraftforge.network;

import java.util.concurrent.Executor;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkRegistry {
    /** The server player of the client in this JVM; null on a dedicated server. */
    public static Supplier<ServerPlayer> localPlayer = () -> null;
    /** Runs client-bound handlers on the client's thread. */
    public static Executor clientExecutor = Runnable::run;

    private NetworkRegistry() {}

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAccepts, Predicate<String> serverAccepts) {
        if (!clientAccepts.test(version.get()) || !serverAccepts.test(version.get())) {
            throw new IllegalStateException("Channel " + name + " refuses its own version " + version.get());
        }
        return new SimpleChannel(name);
    }
}
