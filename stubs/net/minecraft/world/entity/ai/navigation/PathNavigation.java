// Stand-in for Minecraft 1.20.1: walks a mob straight toward a position or entity at MOVEMENT_SPEED x speed (no pathfinding).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob f_26494_;
    private Entity targetEntity;
    private Vec3 targetPos;
    private double speedModifier;

    public PathNavigation(Mob mob) { this.f_26494_ = mob; }

    /**
     * This always succeeds here, while Minecraft returns false when no path to the entity can be
     * built.
     */
    public boolean m_5624_(Entity entity, double speed) {
        targetEntity = entity;
        targetPos = null;
        speedModifier = speed;
        return true;
    }

    public boolean m_26519_(double x, double y, double z, double speed) {
        targetPos = new Vec3(x, y, z);
        targetEntity = null;
        speedModifier = speed;
        return true;
    }

    public void m_26573_() {
        targetEntity = null;
        targetPos = null;
    }

    public boolean m_26571_() { return targetEntity == null && targetPos == null; }

    /** Host: sets the horizontal motion toward the goal (capped to the distance left), turns the mob, jumps at walls. */
    public void tick() {
        if (targetEntity != null && !targetEntity.m_6084_()) m_26573_();
        Vec3 goal = targetEntity != null ? targetEntity.m_20182_() : targetPos;
        if (goal == null) return;
        double dx = goal.f_82479_ - f_26494_.m_20185_(), dz = goal.f_82481_ - f_26494_.m_20189_();
        double dist = Math.sqrt(dx * dx + dz * dz);
        double stopAt = targetEntity != null ? (f_26494_.m_20205_() + targetEntity.m_20205_()) / 2.0 : 0.5;
        if (dist <= stopAt) {
            if (targetEntity == null) m_26573_();
            return;
        }
        double step = Math.min(f_26494_.m_21133_(Attributes.f_22279_) * speedModifier, dist - stopAt);
        Vec3 v = f_26494_.m_20184_();
        boolean jump = f_26494_.f_19862_ && f_26494_.m_20096_();
        // Minecraft's navigation passes waypoints to the move and jump controls instead of setting
        // the velocity directly.
        f_26494_.m_20334_(dx / dist * step, jump ? 0.42 : v.f_82480_, dz / dist * step);
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90F;
        f_26494_.m_146922_(Mth.m_14148_(f_26494_.m_146908_(), yaw, 90F));
    }
}
