// Stand-in for Minecraft 1.20.1: keeps a mob afloat in liquid (swims up).
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Goal.Flag.JUMP));
    }

    /** The stand-in world has no fluids (a block is solid or not), so there is never liquid to float in. */
    @Override
    public boolean m_8036_() { return false; }

    @Override
    public void m_8037_() { mob.m_5997_(0, 0.04, 0); }
}
