// Stand-in for Minecraft 1.20.1 (this project's host stub): shared executors.
package net.minecraft;

import java.util.concurrent.Executor;

public final class Util {
    private Util() {}

    /**
     * backgroundExecutor. The stand-in runs background work at once on the calling thread, so a
     * run of the console is repeatable; results still reach the server through its task queue.
     */
    public static Executor m_183991_() {
        return Runnable::run;
    }
}
