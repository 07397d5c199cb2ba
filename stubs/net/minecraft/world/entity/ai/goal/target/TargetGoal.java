// Stand-in for Minecraft 1.20.1: base of target goals (keeps the target while attackable and within follow range).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected LivingEntity f_26137_;

    /**
     * mustSee is ignored here, while Minecraft uses it to drop a target that stays unseen too
     * long.
     */
    public TargetGoal(Mob mob, boolean mustSee) { this.f_26135_ = mob; }

    protected double m_7623_() { return f_26135_.m_21133_(Attributes.f_22277_); }

    @Override
    public boolean m_8045_() {
        LivingEntity t = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : f_26137_;
        if (t == null || !f_26135_.m_6779_(t)) return false;
        double range = m_7623_();
        if (f_26135_.m_20280_(t) > range * range) return false;
        f_26135_.m_6710_(t);
        return true;
    }

    @Override
    public void m_8056_() {}

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }
}
