/*
 * Joins a player 16 blocks from a new boss and checks the soul wisps it sheds. No wisp may spawn
 * in the first 80 ticks, and one must appear within 60 more. That wisp is followed through its
 * life: its rise, sideways sway, fading alpha and removal. Finally, wisp spawns are counted over
 * 140 ticks in phase 1 and again after health is cut to 20%, and the second count must be more
 * than twice the first.
 */
package com.milavo.wardenreborn.client;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.client.particle.SoulWispParticle;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WRParticles;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.Particle;
import org.junit.jupiter.api.Test;

/** J15, J36: the boss's client twin sheds soul wisps that drift up, sway and fade. */
class SoulWispTest {

    @Test
    void bossShedsWispsThatDriftSwayAndFade() {
        TestWorld w = new TestWorld();
        Minecraft mc = Minecraft.m_91087_();
        mc.join(w.player("p", 0.5, 16.5));
        AbyssalWarden boss = w.boss(0.5, 0.5);
        for (int i = 0; i < 80; i++) { w.tick(1); mc.tick(); }   // none while it emerges
        assertTrue(mc.particleEngine.spawns.stream().noneMatch(s -> s.type() == WRParticles.SOUL_WISP.get()));
        SoulWispParticle p = null;
        for (int i = 0; i < 60 && p == null; i++) {
            w.tick(1);
            mc.tick();
            p = (SoulWispParticle) mc.particleEngine.particles.stream().filter(SoulWispParticle.class::isInstance).findFirst().orElse(null);
        }
        assertNotNull(p);
        assertEquals("wardenreborn", p.sprite.m_135827_());
        assertEquals(0xF000F0, p.m_6355_(0F));
        double y = p.f_107213_;
        double[] m = p.motion();
        mc.tick();
        assertTrue(p.f_107213_ > y);                 // drifts up
        // Pure decay would leave x motion at exactly m[0] × 0.94, so a different value shows a
        // sideways push was added.
        assertNotEquals(m[0] * 0.94, p.motion()[0]);  // sways sideways
        while (p.age() < p.lifetime() - 2) mc.tick();
        assertTrue(p.alpha() < 0.2F);                // fades at the end of its life
        mc.tick();
        mc.tick();
        mc.tick();
        assertFalse(mc.particleEngine.particles.contains(p));
        java.util.function.LongSupplier wisps = () -> mc.particleEngine.spawns.stream().filter(s -> s.type() == WRParticles.SOUL_WISP.get()).count();
        long[] n = new long[2];
        for (int k = 0; k < 2; k++) {   // wisps shed over 140 ticks in phase 1, then in phase 3
            // 20% of max health is expected to put the boss in phase 3.
            if (k == 1) boss.m_21153_(boss.m_21233_() * 0.2F);
            long from = wisps.getAsLong();
            for (int i = 0; i < 140; i++) { w.tick(1); mc.tick(); }
            n[k] = wisps.getAsLong() - from;
        }
        // The phase is read from the client copy found by id, so the server's change must have
        // reached the client.
        assertEquals(3, ((AbyssalWarden) mc.f_91073_.m_6815_(boss.m_19879_())).getPhase());
        assertTrue(n[1] > 2 * n[0], java.util.Arrays.toString(n));
        mc.leave();
        mc.tick();
    }
}
