// Stand-in for Minecraft 1.20.1: seeded random numbers (java.util.Random underneath).
package net.minecraft.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

public interface RandomSource {
    /**
     * Counter feeding m_216327_; Minecraft's create() seeds from the clock instead, so its
     * sequences differ between runs.
     */
    AtomicLong SEEDS = new AtomicLong(0x5DEECE66DL);

    /** A new source; seeds come from a fixed sequence, so runs repeat. */
    static RandomSource m_216327_() { return m_216335_(SEEDS.getAndAdd(0x9E3779B97F4A7C15L)); }
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    void m_188584_(long seed);
    int m_188503_(int bound);
    double m_188500_();
    float m_188501_();
    boolean m_188499_();

    class Seeded implements RandomSource {
        private final Random r;
        Seeded(long seed) { r = new Random(seed); }
        @Override public void m_188584_(long seed) { r.setSeed(seed); }
        @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        @Override public double m_188500_() { return r.nextDouble(); }
        @Override public float m_188501_() { return r.nextFloat(); }
        @Override public boolean m_188499_() { return r.nextBoolean(); }
    }
}
