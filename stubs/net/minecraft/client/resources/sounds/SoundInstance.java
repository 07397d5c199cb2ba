// Stand-in for Minecraft 1.20.1: a sound the client plays (location, volume, looping).
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    enum Attenuation { NONE, LINEAR }

    static RandomSource m_235150_() { return RandomSource.m_216327_(); }

    ResourceLocation m_7904_();   // getLocation
    float m_7769_();              // getVolume
    boolean m_7775_();            // isLooping
}
