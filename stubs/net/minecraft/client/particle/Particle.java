// Stand-in for Minecraft 1.20.1: client particle (position, motion, age, lifetime, alpha).
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_;
    public double f_107212_, f_107213_, f_107214_;   // x y z (public for the host)
    protected double f_107215_, f_107216_, f_107217_; // motion
    protected boolean f_107219_ = true;               // hasPhysics
    protected boolean f_107220_;                      // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_();
    protected int f_107224_;                          // age
    protected int f_107225_;                          // lifetime
    protected float f_107226_;                        // gravity
    protected float f_107230_ = 1.0F;                 // alpha
    protected float f_172258_ = 0.98F;                // friction

    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        this.f_107208_ = level;
        this.f_107212_ = x; this.f_107213_ = y; this.f_107214_ = z;
        // Motion is stored exactly as given, whereas the game's constructor with motion adds
        // random spread and rescales the speed.
        this.f_107215_ = xd; this.f_107216_ = yd; this.f_107217_ = zd;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    public void m_5989_() {   // tick
        if (f_107224_++ >= f_107225_) { m_107274_(); return; }
        f_107216_ -= 0.04D * f_107226_;
        // Position moves by the raw motion with no collision, even when hasPhysics is set, and
        // there is no ground slowdown.
        f_107212_ += f_107215_; f_107213_ += f_107216_; f_107214_ += f_107217_;
        f_107215_ *= f_172258_; f_107216_ *= f_172258_; f_107217_ *= f_172258_;
    }

    public abstract ParticleRenderType m_7556_();

    public int m_6355_(float partialTick) { return 0xF00000; }   // light: sky 15, block 0 (no light engine)

    public void m_107274_() { f_107220_ = true; }   // remove
    public boolean m_107276_() { return !f_107220_; }   // isAlive
    public float alpha() { return f_107230_; }   // host
    public int age() { return f_107224_; }   // host
    public int lifetime() { return f_107225_; }   // host
    public double[] motion() { return new double[]{f_107215_, f_107216_, f_107217_}; }   // host
}
