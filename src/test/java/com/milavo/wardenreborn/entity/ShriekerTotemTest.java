/*
 * Tests a totem set up for a boss parked at (-20, -20) with its m_21557_ flag set, against players
 * placed near the totem. The totem helper adds the boss to the level only on its first call, so
 * later totems share that boss. count skips ghost FxEntity instances, so only real sonic waves and
 * echo pulses are counted. One test follows a shriek and the totem's life to its end; the other
 * covers the targets it refuses, the damage it rejects and dying with its boss.
 */
package com.milavo.wardenreborn.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRSounds;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** J17: a Shrieker Totem summoned for a (still) boss. */
class ShriekerTotemTest {
    final TestWorld w = new TestWorld();
    final AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);

    ShriekerTotem totem(double x, int offset) {
        boss.m_21557_(true);
        boss.m_6034_(-20, 64, -20);
        if (!w.level.entities().contains(boss)) w.level.m_7967_(boss);
        ShriekerTotem t = WREntities.SHRIEKER_TOTEM.get().m_20615_(w.level);
        t.m_6034_(x, 64, 0);
        w.level.m_7967_(t);
        t.setup(boss, 2F, offset);
        return t;
    }

    long count(Class<?> c) { return w.level.entities().stream().filter(e -> c.isInstance(e) && !(e instanceof FxEntity f && f.isGhost())).count(); }

    @Test
    void totemShrieksSonicWavesAtTheNearestSurvivalPlayerExpiresAndLeavesAnEchoPulse() {
        ShriekerTotem t = totem(0, 0);
        ServerPlayer p = w.player("p", 0, 10);
        w.tick(75);
        assertEquals("shriek", t.getAnimatableInstanceCache().lastTriggered("shriek"));
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == WRSounds.BOSS_SONIC_CHARGE.get()));
        assertEquals(0, count(SonicWave.class));
        w.tick(1);                                  // 6-tick windup
        assertEquals(1, count(SonicWave.class));
        w.tick(14);
        // The 2 lost matches the 2F passed to setup.
        assertEquals(18F, p.m_21223_());
        w.tick(510);                                // life 600: still standing
        assertTrue(t.m_6084_());
        // Tick 601 in all (75 + 1 + 14 + 510 + 1) ends the totem and leaves one EchoPulse.
        w.tick(1);
        assertFalse(t.m_6084_());
        assertEquals(1, count(EchoPulse.class));
    }

    @Test
    void totemIgnoresCreativePlayersAndTheBossSideAndDiesWithItsBoss() {
        ShriekerTotem t = totem(0, 0);
        w.player("c", 0, 10).creative = true;
        w.tick(80);
        assertNull(t.getAnimatableInstanceCache().lastTriggered("shriek"));
        assertFalse(t.m_6469_(boss.m_269291_().m_269333_(boss), 5));
        SculkSpawn minion = WREntities.SCULK_SPAWN.get().m_20615_(w.level);
        assertFalse(t.m_6469_(minion.m_269291_().m_269333_(minion), 5));
        // Only the m_269425_ source is accepted. Sources built from the boss or from a minion are
        // refused, even a minion that was never added to the level.
        assertTrue(t.m_6469_(t.m_269291_().m_269425_(), 5));
        ShriekerTotem late = totem(5, 30);
        w.tick(1);
        assertTrue(late.m_6084_());
        // Removing the boss takes both totems with it within one tick, including the late one.
        boss.m_146870_();
        w.tick(1);
        assertFalse(t.m_6084_() || late.m_6084_());
    }
}
