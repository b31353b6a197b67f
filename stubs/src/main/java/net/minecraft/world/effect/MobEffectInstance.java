// Stand-in for Minecraft 1.20.1 (this project's host stub): an effect with its remaining duration.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;

public class MobEffectInstance {
    /** -1 marks an infinite effect. */
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    /** duration: written by the mod's accessor mixin under its refmap name */
    private int f_19503_;
    private int amplifier;
    private final boolean ambient;
    private final boolean visible;

    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.f_19503_ = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.f_19503_, other.amplifier, other.ambient, other.visible);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }
    /** getDuration */
    public int m_19557_() { return f_19503_; }
    /** getAmplifier */
    public int m_19564_() { return amplifier; }
    /** isInfiniteDuration */
    public boolean m_267577_() { return f_19503_ == INFINITE_DURATION; }

    /** update: a stronger or longer instance of the same effect replaces the running values */
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            f_19503_ = other.f_19503_;
            changed = true;
        } else if (other.amplifier == amplifier && !m_267577_() && (other.m_267577_() || other.f_19503_ > f_19503_)) {
            f_19503_ = other.f_19503_;
            changed = true;
        }
        return changed;
    }

    /** Counts down one tick; false once it has run out. */
    public boolean tick() {
        if (!m_267577_() && f_19503_ > 0) f_19503_--;
        return m_267577_() || f_19503_ > 0;
    }

    @Override public String toString() {
        return BuiltInRegistries.f_256974_.m_7981_(effect) + (amplifier > 0 ? " x" + (amplifier + 1) : "")
                + " " + (m_267577_() ? "infinite" : f_19503_ + " ticks");
    }
}
