/*
 * A decorative mound that lasts 140 ticks and, on every even server tick, emits block particles
 * around a point 0.3 above its base. It deals no damage and keeps no state beyond what the base
 * class holds.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Blocks;

/** Decorative mound that periodically sheds block particles. */
public class SculkMound extends FxEntity {

    public SculkMound(EntityType<? extends SculkMound> type, Level level) {
        super(type, level, "churn");
        setLifetime(140);
    }

    public SculkMound(Level level, Vec3 pos) {
        this(WREntities.SCULK_MOUND.get(), level);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        setScale(1.4f, 1.0f);
    }

    @Override
    protected void serverTick() {
        // Age runs from 1 to 140, so this fires on ticks 2, 4, … 140, which is 70 times. A ghost
        // mound skips this, since serverTick is not called for ghosts.
        if (age % 2 == 0 && m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_220855_.m_49966_()),
                    m_20185_(), m_20186_() + 0.3D, m_20189_(), 4, 0.6D, 0.1D, 0.6D, 0.2D);
        }
    }
}
