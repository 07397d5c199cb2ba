// Stand-in for Minecraft 1.20.1: a particle to spawn (its type plus options).
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> m_6012_();
}
