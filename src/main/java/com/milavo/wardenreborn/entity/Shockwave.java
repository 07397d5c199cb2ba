/*
 * Draws a ring that widens on the ground, then fades out, and damages living entities near its
 * edge as it passes. The second constructor sets the radius, growth time and damage, and gives a
 * lifetime of growTicks + 6. Each serverTick works out the current radius from age. During growth
 * it scans a box around the centre and tests each candidate's horizontal distance against a band
 * around that radius. Entity ids go into the hit set, so each entity is damaged at most once.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/** Expanding ground ring with crack FX; damages grounded entities once as its edge passes them. */
public class Shockwave extends FxEntity {
    private float radius = 8f;
    private int growTicks = 16;
    private float damage;
    private final Set<Integer> hit = new HashSet<>();

    public Shockwave(EntityType<? extends Shockwave> type, Level level) {
        super(type, level, "crack");
    }

    public Shockwave(Level level, AbyssalWarden owner, Vec3 center, float radius, int growTicks, float damage) {
        super(WREntities.SHOCKWAVE.get(), level, "crack");
        this.radius = radius;
        this.growTicks = growTicks;
        this.damage = damage;
        setLifetime(growTicks + 6);
        this.m_6034_(center.f_82479_, center.f_82480_, center.f_82481_);
        setScale(0.2f, 1f);
    }

    @Override
    protected void serverTick() {
        // The radius grows linearly until age reaches growTicks. With radius 8 and growTicks 16,
        // age 4 gives r = 2, and age 16 or later gives 8.
        float r = radius * Math.min(1f, age / (float) growTicks);
        float shrink = age > growTicks ? 1f - (age - growTicks) / 6f : 1f;
        setScale(Math.max(0.2f, r), Math.max(0.05f, shrink));

        // Once growth ends the wave only fades, so no more entities are tested.
        if (age > growTicks) return;
        double reach = r + 1.5;
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class,
                new AABB(this.m_20182_(), this.m_20182_()).m_82377_(reach, 2, reach), FxEntity::hittable)) {
            // Entities skipped because m_20096_ is false are not recorded, so a later tick can
            // still catch them.
            if (hit.contains(e.m_19879_()) || !e.m_20096_()) continue;
            double d = Math.sqrt(Math.pow(e.m_20185_() - this.m_20185_(), 2) + Math.pow(e.m_20189_() - this.m_20189_(), 2));
            // The band is r ± 1.1. With r = 4, any d from 2.9 to 5.1 counts. The id is recorded
            // before the damage call, so a refused hit still uses up that entity's one chance.
            if (d >= r - 1.1 && d <= r + 1.1) {
                hit.add(e.m_19879_());
                if (e.m_6469_(this.m_269291_().m_269425_(), damage)) {
                    e.m_5997_(0, 0.7, 0);
                    e.f_19864_ = true;
                }
            }
        }
    }
}
