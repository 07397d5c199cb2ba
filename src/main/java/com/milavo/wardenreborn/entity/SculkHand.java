/*
 * A hand effect that, on its first server tick, plays a sound and seizes the first hittable entity
 * in a box around it. A grab extends the lifetime from 18 to 52 ticks and deals double damage at
 * once. While held, the victim is moved to 0.6 above the hand with zero velocity and takes the
 * base damage every tenth tick. The hold lasts until the victim fails m_6084_ or age passes 46.
 * The animation plays "rise" once, then loops "hold".
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRSounds;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;

/**
 * A hand that rises from the ground. If a valid living entity is close by when it rises,
 * it grabs it, holds it in place and deals damage over time.
 */
public class SculkHand extends FxEntity {

    private static final RawAnimation RISE_HOLD = RawAnimation.begin().thenPlay("rise").thenLoop("hold");

    /**
     * The held entity. It is kept only in memory, since the base class saves nothing.
     */
    private LivingEntity grabbed;
    private float damage = 3f;

    public SculkHand(EntityType<? extends SculkHand> type, Level level) {
        super(type, level, "hold");
        // Lifetime for a hand that catches nothing; serverTick raises it to 52 on a grab.
        setLifetime(18);
    }

    public SculkHand(Level level, Vec3 pos, float damage) {
        this(WREntities.SCULK_HAND.get(), level);
        this.damage = damage;
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        setScale(1.3f, 1.3f);
    }

    @Override
    protected void serverTick() {
        if (age == 1) {
            m_5496_(WRSounds.BOSS_SPIKES.get(), 1.5f, 0.7f);
            // grab the first valid entity nearby
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class,
                    new AABB(m_20182_(), m_20182_()).m_82377_(1.4D, 2.0D, 1.4D), FxEntity::hittable)) {
                grabbed = e;
                setLifetime(52);
                e.m_6469_(m_269291_().m_269425_(), damage * 2f);
                break;
            }
        }
        if (grabbed != null) {
            // Release at age 47 leaves 5 ticks before removal at 52. With fadeStart 0.9 the hand
            // fades from about tick 46.8.
            if (!grabbed.m_6084_() || age > 46) {
                grabbed = null;
            } else {
                grabbed.m_6021_(m_20185_(), m_20186_() + 0.6D, m_20189_());
                grabbed.m_20256_(Vec3.f_82478_);
                grabbed.f_19864_ = true;
                // Ticks 10, 20, 30 and 40 each add the base damage, so with damage 3 a held target
                // takes 6 on the grab plus up to 4 × 3 = 12.
                if (age % 10 == 0) {
                    grabbed.m_6469_(m_269291_().m_269425_(), damage);
                }
            }
        }
    }

    @Override
    protected float fadeStart() {
        return 0.9f;
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "loop", 0, state -> state.setAndContinue(RISE_HOLD)));
    }
}
