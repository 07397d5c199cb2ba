// Stand-in for Minecraft 1.20.1: turns a mob's head (and pitch) toward a point a little each tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_;
    protected float f_24938_ = 10F, f_24939_ = 40F;
    protected int f_186068_;
    protected double f_24941_, f_24942_, f_24943_;

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    /**
     * The limits are fixed at 10 and 40 here, while Minecraft asks the mob for its head rotation
     * speed and maximum head pitch.
     */
    public void m_24946_(double x, double y, double z) { m_24950_(x, y, z, 10F, 40F); }

    public void m_24960_(Entity e, float yMax, float xMax) { m_24950_(e.m_20185_(), e.m_20188_(), e.m_20189_(), yMax, xMax); }

    public void m_24950_(double x, double y, double z, float yMax, float xMax) {
        f_24941_ = x;
        f_24942_ = y;
        f_24943_ = z;
        f_24938_ = yMax;
        f_24939_ = xMax;
        f_186068_ = 2;
    }

    /** Host: called each AI tick. */
    public void tick() {
        // Pitch is never reset here, unlike Minecraft, which zeroes it at the start of each tick.
        if (f_186068_ > 0) {
            f_186068_--;
            double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90F;
            float pitch = (float) -(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)) * 180.0 / Math.PI);
            f_24937_.f_20885_ = Mth.m_14148_(f_24937_.f_20885_, yaw, f_24938_);
            f_24937_.m_146926_(Mth.m_14148_(f_24937_.m_146909_(), pitch, f_24939_));
        } else {
            f_24937_.f_20885_ = Mth.m_14148_(f_24937_.f_20885_, f_24937_.f_20883_, 10F);
        }
    }
}
