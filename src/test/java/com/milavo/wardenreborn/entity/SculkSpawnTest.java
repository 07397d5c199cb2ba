/*
 * Spawns a boss 28 blocks away with m_21557_(true) and a SculkSpawn owned by it near a player. It
 * then checks the minion's attack, the Owner UUID in its saved tag, its removal after the boss is
 * gone and the Shockwave it leaves when m_6074_ is called. The static spawn helper sets the owner
 * before adding the minion to the level.
 */
package com.milavo.wardenreborn.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WREntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.Test;

/** J16: a Sculk Spawn minion of a (still) boss. */
class SculkSpawnTest {

    @Test
    void sculkSpawnFightsLungesVanishesAfterItsBossAndLeavesAShockwave() {
        TestWorld w = new TestWorld();
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        boss.m_21557_(true);
        boss.m_6034_(-20, 64, -20);
        w.level.m_7967_(boss);
        SculkSpawn minion = spawn(w, boss, 0);
        ServerPlayer p = w.player("p", 6, 0);

        // After 60 ticks the minion has hurt p, targets p and last triggered the lunge animation
        // on its attack controller.
        w.tick(60);
        assertTrue(p.m_21223_() < 20F);
        assertSame(p, minion.m_5448_());
        assertEquals("lunge", minion.getAnimatableInstanceCache().lastTriggered("attack"));
        assertFalse(boss.m_6779_(minion));          // never the boss's target

        // Owner is saved as the boss UUID and survives a load into a new minion.
        CompoundTag tag = minion.m_20240_(new CompoundTag());
        assertEquals(boss.m_20148_(), tag.m_128342_("Owner"));
        SculkSpawn loaded = WREntities.SCULK_SPAWN.get().m_20615_(w.level);
        loaded.m_20258_(tag);
        assertEquals(boss.m_20148_(), loaded.m_20240_(new CompoundTag()).m_128342_("Owner"));

        // While the boss exists, the minion stays for 100 ticks with no player around; once the
        // boss is removed, it disappears after more than 100 and at most 120 ticks.
        p.m_146870_();
        w.tick(100);
        assertFalse(minion.m_213877_());           // the boss still lives
        boss.m_146870_();
        int t = 0;
        while (!minion.m_213877_() && t < 200) { w.tick(1); t++; }
        assertTrue(t > 100 && t <= 120, "vanished after " + t);

        // A second minion at x 10 leaves a Shockwave at exactly x 10 with lifetime 12.
        SculkSpawn other = spawn(w, boss, 10);
        other.m_6074_();
        assertTrue(w.level.entities().stream().anyMatch(e -> e instanceof Shockwave s
                && s.m_20185_() == 10 && s.getLifetime() == 12));
    }

    static SculkSpawn spawn(TestWorld w, AbyssalWarden boss, double x) {
        SculkSpawn s = WREntities.SCULK_SPAWN.get().m_20615_(w.level);
        s.m_6034_(x, 64, 0);
        s.setOwner(boss);
        w.level.m_7967_(s);
        return s;
    }
}
