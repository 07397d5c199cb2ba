/*
 * A landing marker ring lifted 0.02 above the given point. It starts at 1.15 times its radius,
 * shrinks linearly to the radius over its life, and fades only in the last 15 percent.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Značka dopadu skoku: plochý prstenec, který se během života mírně stahuje
 * a ke konci zbledne.
 */
public class LeapMarker extends FxEntity {
    private float radius = 4f;

    public LeapMarker(EntityType<? extends LeapMarker> type, Level level) { super(type, level, "spin"); }

    public LeapMarker(Level level, Vec3 pos, float radius, int life) {
        this(WREntities.LEAP_MARKER.get(), level);
        this.radius = radius;
        setLifetime(life);
        m_6034_(pos.f_82479_, pos.f_82480_ + 0.02D, pos.f_82481_);
        setScale(radius, 1f);
    }

    @Override
    protected void serverTick() {
        float k = (float) age / getLifetime();
        // Example: radius 4 gives a width of 4.6 at k = 0 and 4.0 at k = 1. The height stays 1.
        setScale(radius * (1.15f - 0.15f * k), 1f);
    }

    @Override
    protected float fadeStart() {
        return 0.85f;
    }
}
