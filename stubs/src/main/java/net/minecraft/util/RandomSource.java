// Stand-in for Minecraft 1.20.1 (this project's host stub): a seeded random source.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    /** The host's --seed: every source created from here on is seeded from it, so runs repeat. */
    private static final Random SEEDS = new Random(0);
    private final Random random;

    private RandomSource(long seed) { random = new Random(seed); }

    public static void seedAll(long seed) { SEEDS.setSeed(seed); }

    /** create() */
    public static RandomSource m_216327_() { return new RandomSource(SEEDS.nextLong()); }

    /** nextDouble */
    public double m_188500_() { return random.nextDouble(); }
    /** nextLong */
    public long m_188505_() { return random.nextLong(); }
}
