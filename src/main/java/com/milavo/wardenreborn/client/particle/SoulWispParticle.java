/*
 * Draws a textured particle that drifts, slows each tick, sways sideways and fades near the end of
 * its life. The nested Provider makes one particle per spawn and hands each the same sprite set.
 */
package com.milavo.wardenreborn.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;

/**
 * Soul flecks that drift upward with a lazy sideways sway and fade out.
 */
public class SoulWispParticle extends TextureSheetParticle {
    private final SpriteSet sprites;
    /**
     * A random offset in [0, 20) so particles spawned together don't sway in step.
     */
    private final float wanderPhase;

    protected SoulWispParticle(ClientLevel level, double x, double y, double z,
                               double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.wanderPhase = f_107223_.m_188501_() * 20.0F;
        this.f_107225_ = 24 + f_107223_.m_188503_(16);
        this.f_107226_ = -0.02F;
        this.f_172258_ = 0.94F;
        // The size falls between 0.10 and 0.16.
        this.f_107663_ = 0.10F + f_107223_.m_188501_() * 0.06F;
        this.f_107219_ = false;
        // Adds up to ±0.005 of random horizontal jitter to the given velocity. The vertical speed
        // is kept as given.
        this.f_107215_ = xd + (f_107223_.m_188500_() - 0.5D) * 0.01D;
        this.f_107216_ = yd;
        this.f_107217_ = zd + (f_107223_.m_188500_() - 0.5D) * 0.01D;
        this.m_108339_(sprites);
    }

    @Override
    public void m_5989_() {
        super.m_5989_();
        // Gentle horizontal wander so a drifting cloud doesn't rise in a column.
        this.f_107215_ += Mth.m_14031_((this.f_107224_ + wanderPhase) * 0.22F) * 0.0008D;
        this.f_107217_ += Mth.m_14089_((this.f_107224_ + wanderPhase) * 0.19F) * 0.0008D;
        // Hold full brightness early, then fade over the last part of life.
        this.f_107230_ = Mth.m_14036_(1.4F - (float) this.f_107224_ / this.f_107225_ * 1.4F, 0.0F, 1.0F);
        // The sprite is picked again every tick so the frame follows the particle's age.
        this.m_108339_(sprites);
    }

    @Override
    public ParticleRenderType m_7556_() {
        return ParticleRenderType.f_107431_;
    }

    @Override
    public int m_6355_(float partialTick) {
        // Returns the maximum packed light value so the wisp is lit the same everywhere.
        return 0xF000F0;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle m_6966_(SimpleParticleType type, ClientLevel level, double x,
                                       double y, double z, double xd, double yd, double zd) {
            return new SoulWispParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}
