// Stand-in for Minecraft 1.20.1: base sound instance holding its fields.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance implements SoundInstance {
    protected final ResourceLocation f_119570_;
    protected final SoundSource f_119571_;
    protected float f_119573_ = 1.0F;   // volume
    protected boolean f_119578_;        // looping
    protected int f_119579_;            // delay
    protected SoundInstance.Attenuation f_119580_ = SoundInstance.Attenuation.LINEAR;
    protected boolean f_119582_;        // relative

    /**
     * The random source is ignored here, whereas the game's sound instance keeps it for picking
     * among the sound's variants.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.f_119570_ = sound.m_11660_();
        this.f_119571_ = source;
    }

    @Override public ResourceLocation m_7904_() { return f_119570_; }
    @Override public float m_7769_() { return f_119573_; }
    @Override public boolean m_7775_() { return f_119578_; }
}
