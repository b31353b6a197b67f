// Stand-in for Minecraft 1.20.1 (this project's host stub): shared executors.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public final class Util {
    private static final Queue<Runnable> BACKGROUND = new ArrayDeque<>();

    private Util() {}

    /**
     * backgroundExecutor. The stand-in keeps background work until the console's next tick runs it
     * (runBackgroundWork), so a run is repeatable and the work still finishes later than its caller.
     */
    public static Executor m_183991_() {
        return BACKGROUND::add;
    }

    /** Stand-in only: runs the background work queued so far. */
    public static void runBackgroundWork() {
        for (int n = BACKGROUND.size(); n > 0; n--) BACKGROUND.poll().run();
    }
}
