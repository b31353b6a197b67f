/*
 * Converts between a tick clock and miracle cooldown deadlines at 20 ticks per second, keeping
 * every value non-negative and capped.
 */
package net.telnora.stats.domain;

public final class MiracleCooldown {
public static final int DEFAULT_SECONDS = 600;
public static final int MAX_SECONDS = 86400;
public static final int MAX_TICKS = 1728000;

private MiracleCooldown() {}

public static int remaining(long now, long readyAt) {
    now = Math.max(0L, now);
    // Example: now 100 and readyAt 350 give 250 ticks. Gaps larger than MAX_TICKS are capped
    // there.
    return readyAt <= now ? 0 : (int) Math.min(MAX_TICKS, readyAt - now);
}

public static long deadline(long now, int seconds) {
    long ticks = 20L * Math.max(1, Math.min(seconds, MAX_SECONDS));
    // Seconds are clamped to 1..MAX_SECONDS, so 0 gives 20 ticks. now is capped so that adding
    // ticks cannot overflow a long.
    return Math.min(Math.max(0L, now), Long.MAX_VALUE - ticks) + ticks;
}
}
