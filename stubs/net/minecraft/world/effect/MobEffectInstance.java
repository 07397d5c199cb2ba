// Stand-in for Minecraft 1.20.1: an applied effect with duration (ticks) and amplifier.
package net.minecraft.world.effect;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier); }

    public MobEffect m_19544_() { return effect; }

    public int m_19557_() { return duration; }

    public int m_19564_() { return amplifier; }

    /** Merges a re-application: a higher amplifier wins, else a longer duration at the same amplifier. */
    public boolean m_19558_(MobEffectInstance other) {
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; return true; }
        if (other.amplifier == amplifier && other.duration > duration) { duration = other.duration; return true; }
        return false;
    }

    /** Host: one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    @Override
    public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
