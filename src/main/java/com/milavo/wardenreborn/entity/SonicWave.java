/*
 * Moves a beam SPEED units per server tick along a fixed normalized direction for a lifetime of 24
 * ticks. Each tick it sweeps a box over the step it is about to take. It damages each living
 * entity whose box centre lies within 1.6 of that segment, at most once per entity. A block clip
 * on the step counts toward removal, and otherwise the wave moves forward, grows and leaves a
 * ghost copy every other tick.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Sonic wave: a straight, growing beam that travels along a fixed direction
 * (the ShriekerTotem fires these at a player). Each entity is hit at most once.
 */
public class SonicWave extends FxEntity {
    private static final double SPEED = 1.1;

    private AbyssalWarden owner;
    /**
     * The type-only constructor keeps this default, and only the full constructor sets a real
     * direction.
     */
    private Vec3 dir = new Vec3(0, 0, 1);
    private float damage;
    /**
     * This counter is never reset, so it counts every tick whose step clipped a block, not only
     * consecutive ones.
     */
    private int insideBlock;
    private final Set<Integer> hit = new HashSet<>();

    public SonicWave(EntityType<? extends SonicWave> type, Level level) {
        super(type, level, "fly");
        this.setLifetime(24);
    }

    public SonicWave(Level level, AbyssalWarden owner, Vec3 from, Vec3 dir, float damage) {
        super(WREntities.SONIC_WAVE.get(), level, "fly");
        this.owner = owner;
        this.dir = dir.m_82541_();
        this.damage = damage;
        this.setLifetime(24);
        this.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Orient the model along travel direction once; it never turns afterwards.
        double horiz = Math.sqrt(this.dir.f_82479_ * this.dir.f_82479_ + this.dir.f_82481_ * this.dir.f_82481_);
        // The yaw comes from the x and z parts of dir, converted to degrees with 180/π and shifted
        // by -90. The pitch on the next line uses the vertical part against the horizontal length.
        this.m_146922_((float) (Mth.m_14136_(this.dir.f_82481_, this.dir.f_82479_) * (180F / (float) Math.PI)) - 90f);
        this.setFxPitch((float) -(Mth.m_14136_(this.dir.f_82480_, horiz) * (180F / (float) Math.PI)));
        setScale(0.35f, 0.35f);
    }

    @Override
    protected void serverTick() {
        Vec3 from = this.m_20182_();
        Vec3 to = from.m_82549_(dir.m_82490_(SPEED));

        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82369_(dir.m_82490_(SPEED)).m_82400_(1.2), FxEntity::hittable)) {
            if (hit.contains(e.m_19879_())) continue;
            if (AbyssalWarden.distanceToSegment(e.m_20191_().m_82399_(), from, to) < 1.6) {
                hit.add(e.m_19879_());
                // The damage source credits the owner when there is one, and otherwise the wave
                // itself.
                if (e.m_6469_(this.m_269291_().m_269285_(owner != null ? owner : this), damage)) {
                    // The push is sideways along dir scaled by 1.5, with a fixed vertical 0.45. It
                    // applies only when the damage call returns true.
                    Vec3 kb = dir.m_82490_(1.5);
                    e.m_5997_(kb.f_82479_, 0.45, kb.f_82481_);
                    e.f_19864_ = true;
                }
            }
        }

        // Only dissipate after more than 3 ticks of running into solid geometry,
        // not the instant it leaves the muzzle.
        HitResult block = this.m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        // The counter increases only on ticks whose clip is not a MISS, so the wave is discarded
        // on the fourth such tick without moving that tick.
        if (block.m_6662_() != HitResult.Type.MISS && ++insideBlock > 3) {
            this.m_146870_();
            return;
        }
        this.m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        // The scale grows by 0.09 per tick of age, so age 0 gives 0.4 and age 20 gives 2.2.
        float grow = 0.4f + age * 0.09f;
        setScale(grow, grow);

        // Echo trail.
        if (age % 2 == 0)
            spawnGhost(new SonicWave(WREntities.SONIC_WAVE.get(), this.m_9236_()), 8);
    }
}
