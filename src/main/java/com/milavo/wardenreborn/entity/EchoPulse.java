/*
 * A ring effect that widens and flattens over its life: each server tick recomputes the synced
 * scale from age over lifetime.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Expandující sonický kruh, který se během života rozšiřuje a snižuje. */
public class EchoPulse extends FxEntity {
    private float radius = 16f;

    public EchoPulse(EntityType<? extends EchoPulse> type, Level level) { super(type, level, "pulse"); }

    public EchoPulse(Level level, Vec3 pos, float radius, int life) {
        this(WREntities.ECHO_PULSE.get(), level);
        this.radius = radius;
        setLifetime(life);
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        setScale(0.3f, 1f);
    }

    @Override
    protected void serverTick() {
        float k = (float) age / getLifetime();
        // Ease-out curve: at k = 0.5, eased = 0.75, so a radius of 16 gives a width of 12 and a
        // height of 1.6 × 0.5 = 0.8. The floors keep the width at least 0.3 and the height at
        // least 0.1.
        float eased = 1f - (1f - k) * (1f - k);
        setScale(Math.max(0.3f, radius * eased), Math.max(0.1f, 1.6f * (1f - k)));
    }
}
