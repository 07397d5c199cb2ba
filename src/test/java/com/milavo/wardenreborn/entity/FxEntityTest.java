/*
 * Adds each effect entity to a TestWorld around four players and a boss with m_21557_(true), then
 * ticks and checks positions, scales, health loss and removal at fixed ages. ghosts() picks out
 * SonicWave instances whose isGhost is true. The second test sets age directly on entities that
 * were never added to the world and reads getAlpha along each fade curve.
 */
package com.milavo.wardenreborn.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** J18: the effect entities' server logic, ghosts, lifetime and fade. */
class FxEntityTest {
    final TestWorld w = new TestWorld();

    <T extends FxEntity> T add(T fx) { w.level.m_7967_(fx); return fx; }

    List<FxEntity> ghosts() {
        return w.level.entities().stream().filter(e -> e instanceof SonicWave s && s.isGhost()).map(e -> (FxEntity) e).toList();
    }

    @Test
    void effectEntitiesHitGrabOrbitFadeLeaveGhostsAndExpire() {
        // Each player sits where one FX will reach it: c stands over the hand at (10, 10), b
        // inside the ring, a in the wave's path and d as the orb's target.
        ServerPlayer a = w.player("a", -12, -20), b = w.player("b", 2, 0), c = w.player("c", 10.5, 10), d = w.player("d", -10, 6);
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        boss.m_21557_(true);
        boss.m_6034_(-10, 64, 15);
        w.level.m_7967_(boss);
        w.tick(1);                                   // players land
        SonicWave wave = add(new SonicWave(w.level, null, new Vec3(-20, 65, -20), new Vec3(2, 0, 0), 3));
        Shockwave shock = add(new Shockwave(w.level, null, new Vec3(0, 64, 0), 4, 8, 4));
        SculkHand hand = add(new SculkHand(w.level, new Vec3(10, 64, 10), 1));
        SoulOrb orb = add(new SoulOrb(w.level, boss, 0, 2, 3)), idle = add(new SoulOrb(w.level, boss, 1, 2, 3));
        EchoPulse pulse = add(new EchoPulse(w.level, new Vec3(20, 64, -10), 6, 10));
        LeapMarker marker = add(new LeapMarker(w.level, new Vec3(20, 64, 0), 4, 20));
        SculkMound mound = add(new SculkMound(w.level, new Vec3(20, 64, 10)));

        w.tick(1);
        // One tick in, the marker's XZ scale is 4 × (1.15 − 0.15/20) = 4 × 1.1425 = 4.57.
        assertEquals(4 * (1.15F - 0.15F / 20), marker.getScaleXZ(), 1e-5);
        assertEquals(64.02, marker.m_20186_(), 1e-9);
        assertEquals(18F, c.m_21223_());             // grabbed: double opening hit, pinned above the hand
        assertEquals(64.6, c.m_20186_(), 1e-9);
        assertEquals(52, hand.getLifetime());
        // The wave starts at x −20 and is at −18.9 after one tick.
        assertEquals(-18.9, wave.m_20185_(), 1e-9);

        w.tick(4);
        // Five ticks in, the pulse scales to 4.5 across and 0.8 high, and exactly two particles
        // sit at (20, 64.3).
        assertEquals(4.5F, pulse.getScaleXZ(), 1e-5);
        assertEquals(0.8F, pulse.getScaleY(), 1e-5);
        assertEquals(2, w.level.particles.stream().filter(p -> p.x() == 20 && p.y() == 64.3).count());
        // By now the wave has left a ghost, which lives 8 ticks and keeps the wave's pitch.
        FxEntity ghost = ghosts().get(0);
        double gx = ghost.m_20185_();
        assertEquals(8, ghost.getLifetime());
        assertEquals(wave.getFxPitch(), ghost.getFxPitch());

        w.tick(7);
        // Twelve ticks in, both the pulse (lifetime 10) and the ghost (lifetime 8) are removed.
        assertTrue(pulse.m_213877_() && ghost.m_213877_());
        assertEquals(gx, ghost.m_20185_());          // a ghost stays where it was left
        assertEquals(16F, b.m_21223_());              // the ring hit once
        assertEquals(17F, a.m_21223_());              // the wave hit once (a flies ahead of it, not landed yet)
        assertEquals(4F, shock.getScaleXZ());
        Vec3 chest = boss.chestPos();
        // The orb circles 3.4 blocks from chestPos, measured in the horizontal plane only.
        assertEquals(3.4, Math.hypot(orb.m_20185_() - chest.f_82479_, orb.m_20189_() - chest.f_82481_), 1e-6);
        // The launched orb either hits d or is removed within 40 ticks; d must lose 3 health, be
        // dazed and have an EchoPulse within 3 blocks.
        orb.launch(d);
        for (int t = 0; t < 40 && !orb.m_213877_(); t++) w.tick(1);
        assertEquals(17F, d.m_21223_());
        assertNotNull(d.m_21124_(WREffects.SCULK_DAZE.get()));
        assertTrue(w.level.entities().stream().anyMatch(e -> e instanceof EchoPulse p && p.m_20270_(d) < 3));

        // Ticks until the hand reaches age 52, its lifetime; by then the wave, ring and hand are
        // removed, while the mound stays.
        w.tick(52 - hand.age);
        assertTrue(wave.m_213877_() && shock.m_213877_() && hand.m_213877_() && !mound.m_213877_());
        assertEquals(14F, c.m_21223_());              // 2 + four holds of 1
        assertFalse(idle.m_213877_());
        boss.m_146870_();
        w.tick(1);
        assertTrue(idle.m_213877_());                // an orbiting orb goes with its boss
    }

    @Test
    void alphaFadesInOverTwoTicksThenOutFromTheFadeStartAndGhostsFadeFromBirth() {
        EchoPulse e = new EchoPulse(w.level, Vec3.f_82478_, 1, 20);
        float[][] pulse = {{0, 0, 0}, {1, 0, 0.5F}, {10, 0, 1}, {15, 0.5F, 0.5F}, {20, 0, 0}, {25, 0, 0}};
        // Each row holds age, partial tick and expected alpha. With lifetime 20, the pulse rises
        // from 0 to 1 over two ticks (0.5 at age 1) and is 1 at 10. It is 0.5 at 15.5 and 0 from
        // 20 on.
        for (float[] c : pulse) { e.age = (int) c[0]; assertEquals(c[2], e.getAlpha(c[1]), 1e-5); }
        LeapMarker m = new LeapMarker(w.level, Vec3.f_82478_, 1, 20);
        m.age = 17;
        assertEquals(1F, m.getAlpha(0));
        m.age = 19;
        // The marker is still 1 at age 17 and 1/3 at 19, which fits a fade across the last three
        // ticks.
        assertEquals(1 / 3F, m.getAlpha(0), 1e-5);
        SonicWave ghost = new SonicWave(WREntities.SONIC_WAVE.get(), w.level);
        // A ghost with lifetime 10 fades from birth, so at age 5 its alpha is already 0.5.
        e.spawnGhost(ghost, 10);
        ghost.age = 5;
        assertEquals(0.5F, ghost.getAlpha(0), 1e-5);
        // With lifetime 0, age 1 gives the 0.5 of the fade-in times 0.55.
        e.setLifetime(0);
        e.age = 1;
        assertEquals(0.5F * 0.55F, e.getAlpha(0), 1e-5);
    }
}
