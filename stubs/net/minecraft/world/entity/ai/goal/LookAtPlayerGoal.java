// Stand-in for Minecraft 1.20.1: now and then looks at the nearest entity of a class within range.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    protected final Class<? extends LivingEntity> f_25514_;
    protected final float f_25516_;
    protected LivingEntity f_25513_;
    private int lookTime;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float distance) {
        this.f_25512_ = mob;
        this.f_25514_ = lookAtType;
        this.f_25516_ = distance;
        this.m_7021_(EnumSet.of(Goal.Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        if (f_25512_.m_217043_().m_188501_() >= 0.02F) return false;
        f_25513_ = f_25512_.m_5448_();
        if (f_25513_ == null) {
            double best = Double.MAX_VALUE;
            // Any living entity in this box counts here, even one past the range at the box's
            // corners, while Minecraft's targeting conditions also test the distance.
            for (LivingEntity e : f_25512_.m_9236_().m_6443_(f_25514_, f_25512_.m_20191_().m_82377_(f_25516_, 3.0, f_25516_),
                    e -> e != f_25512_ && e.m_6084_())) {
                double d = e.m_20280_(f_25512_);
                if (d < best) { best = d; f_25513_ = e; }
            }
        }
        return f_25513_ != null;
    }

    @Override
    public boolean m_8045_() {
        return f_25513_.m_6084_() && f_25512_.m_20280_(f_25513_) <= f_25516_ * f_25516_ && lookTime > 0;
    }

    @Override
    public void m_8056_() { lookTime = 40 + f_25512_.m_217043_().m_188503_(40); }

    @Override
    public void m_8041_() { f_25513_ = null; }

    @Override
    public void m_8037_() {
        if (f_25513_.m_6084_()) f_25512_.m_21563_().m_24946_(f_25513_.m_20185_(), f_25513_.m_20188_(), f_25513_.m_20189_());
        lookTime--;
    }
}
