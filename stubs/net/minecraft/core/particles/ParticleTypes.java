// Stand-in for Minecraft 1.20.1: the vanilla particle types the mod spawns.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false); // block
    public static final SimpleParticleType f_235898_ = new SimpleParticleType(false); // sculk soul
    public static final SimpleParticleType f_235900_ = new SimpleParticleType(false); // sculk charge pop
    public static final SimpleParticleType f_235902_ = new SimpleParticleType(true); // sonic boom
}
