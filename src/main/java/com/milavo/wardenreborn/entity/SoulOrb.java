/*
 * Runs a spirit that circles the owner's chest until launch is called, then flies at a target and
 * bursts. Before launch, each serverTick places it on a ring around owner.chestPos() and removes
 * it if the owner is gone. launch records the target, the launch age and a starting velocity of
 * length SPEED. After that the orb steers toward the target for 15 ticks and moves one velocity
 * step per tick. It bursts on the first entity in its path, on a block clip, or after 60 ticks of
 * flight. A burst damages the entity hit, spawns an EchoPulse and removes the orb.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRSounds;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Soul spirit that orbits the boss's chest and, once launched, briefly homes in on
 * a target and bursts on contact with an entity or a block.
 */
public class SoulOrb extends FxEntity {
    private static final double SPEED = 0.7;

    private AbyssalWarden owner;
    private int index;
    private int count = 1;
    private LivingEntity target;
    /**
     * A value of -1 marks an orb that has not been launched. isLaunched treats any value of 0 or
     * more as launched, so a launch at age 0 still counts.
     */
    private int launchedAt = -1;
    private Vec3 velocity = Vec3.f_82478_;
    private float damage;

    public SoulOrb(EntityType<? extends SoulOrb> type, Level level) {
        super(type, level, "flicker");
        this.setLifetime(200);
    }

    public SoulOrb(Level level, AbyssalWarden owner, int index, int count, float damage) {
        super(WREntities.SOUL_ORB.get(), level, "flicker");
        this.owner = owner;
        this.index = index;
        this.count = count;
        this.damage = damage;
        this.setLifetime(200);
        // This constructor reads owner.chestPos() at once, so the owner passed in must not be
        // null.
        Vec3 c = owner.chestPos();
        this.m_6034_(c.f_82479_, c.f_82480_, c.f_82481_);
        setScale(2.2f, 2.2f);
    }

    public boolean isLaunched() { return launchedAt >= 0; }

    public void launch(LivingEntity target) {
        this.target = target;
        this.launchedAt = age;
        // The starting velocity points from the orb to the target's m_146892_ position, rescaled
        // to length SPEED (0.7).
        this.velocity = target.m_146892_().m_82546_(this.m_20182_()).m_82541_().m_82490_(SPEED);
        this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 1.0f, 1.8f);
    }

    @Override
    protected void serverTick() {
        if (age % 2 == 0)
            spawnGhost(new SoulOrb(WREntities.SOUL_ORB.get(), this.m_9236_()), 7);

        if (!isLaunched()) {
            if (owner == null || !owner.m_6084_()) { this.m_146870_(); return; }
            // The orbit radius widens over the first 12 ticks up to 3.4, so age 6 gives 1.7.
            double r = Math.min(1.0, age / 12.0) * 3.4;
            // The angle advances 0.22 radians per tick. The 2π·index/count term spaces orbs
            // evenly, so with count 4, index 1 starts a quarter turn (π/2) ahead.
            double a = age * 0.22 + (Math.PI * 2 * index / count);
            Vec3 c = owner.chestPos();
            // The tilt and the smaller sine term make the orb bob up and down. It also rides 0.4
            // above chest height.
            double tilt = Math.sin(a + age * 0.05) * 1.1;
            this.m_6034_(c.f_82479_ + Math.cos(a) * r,
                    c.f_82480_ + 0.4 + tilt + Math.sin(age * 0.3 + index) * 0.25,
                    c.f_82481_ + Math.sin(a) * r);
            this.m_146922_((float) Math.toDegrees(a));
        } else {
            int flown = age - launchedAt;
            // Steering stops after 15 ticks of flight, or once the target is null or m_6084_
            // returns false. After that the orb flies straight.
            if (flown < 15 && target != null && target.m_6084_()) {
                Vec3 want = target.m_146892_().m_82546_(this.m_20182_()).m_82541_().m_82490_(SPEED);
                // Velocity is combined with the wanted direction using factor 0.12, then put
                // through the same m_82541_ and m_82490_(SPEED) chain that launch uses, so the
                // step length stays at SPEED.
                velocity = velocity.m_165921_(want, 0.12).m_82541_().m_82490_(SPEED);
            }
            Vec3 from = this.m_20182_();
            Vec3 to = from.m_82549_(velocity);
            this.m_146922_((float) (Mth.m_14136_(velocity.f_82481_, velocity.f_82479_) * (180F / (float) Math.PI)) - 90f);

            // The box spans this tick's step grown by 0.6. The loop returns after its first
            // entity, so one burst damages at most one entity.
            for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                    new AABB(from, to).m_82400_(0.6), FxEntity::hittable)) {
                burst(e);
                return;
            }
            HitResult block = this.m_9236_().m_45547_(new ClipContext(from, to,
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            // A block clip, or more than 60 ticks of flight, bursts the orb with no entity
            // damaged.
            if (block.m_6662_() != HitResult.Type.MISS || flown > 60) { burst(null); return; }
            this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        }
    }

    private void burst(LivingEntity hit) {
        if (hit != null) {
            // The effect lasts 50 ticks at amplifier 0 and is applied only when the damage call
            // returns true.
            if (hit.m_6469_(this.m_269291_().m_269104_(this, owner), damage))
                hit.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 50, 0));
        }
        // The pulse is placed 0.4 below the orb's position.
        this.m_9236_().m_7967_(new EchoPulse(this.m_9236_(), this.m_20182_().m_82520_(0, -0.4, 0), 2.5f, 8));
        this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 1.0f, 1.7f);
        this.m_146870_();
    }
}
