// Stand-in for Minecraft 1.20.1: now and then targets the nearest attackable entity of a class within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> f_26048_;
    protected LivingEntity f_26050_;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) {
        super(mob, mustSee);
        this.f_26048_ = targetType;
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        if (f_26135_.m_217043_().m_188503_(10) != 0) return false;
        double r = m_7623_();
        f_26050_ = null;
        double best = Double.MAX_VALUE;
        // There is no line-of-sight test here, whatever mustSee says, while Minecraft's targeting
        // conditions require sight when it is true.
        for (T e : f_26135_.m_9236_().m_6443_(f_26048_, f_26135_.m_20191_().m_82377_(r, 4.0, r),
                e -> e != f_26135_ && f_26135_.m_6779_(e))) {
            double d = e.m_20280_(f_26135_);
            if (d <= r * r && d < best) { best = d; f_26050_ = e; }
        }
        return f_26050_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26050_);
        f_26137_ = f_26050_;
    }
}
