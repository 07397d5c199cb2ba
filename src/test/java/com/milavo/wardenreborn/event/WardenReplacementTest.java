/*
 * Drives CommonEvents.onEntityJoin by adding vanilla Wardens to a TestWorld level and looking for
 * an AbyssalWarden at the same x and z. replace expects the add to be refused and returns the boss
 * found there, or null when a limit held the boss back. boss matches only living bosses, at exact
 * coordinates. The tests change WRConfig values partway through, so each later step depends on the
 * settings made before it in the same test.
 */
package com.milavo.wardenreborn.event;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import org.junit.jupiter.api.Test;

/** J2-J4: a vanilla Warden joining a server level, through CommonEvents.onEntityJoin on the Forge bus. */
class WardenReplacementTest {
    final TestWorld w = new TestWorld();

    Warden warden(double x, double z) {
        Warden v = EntityType.f_217015_.m_20615_(w.level);
        v.m_7678_(x, 64, z, 123F, 10F);
        return v;
    }

    /** The boss that took the place of a warden added at (x, z), or null; asserts the warden is kept out. */
    AbyssalWarden replace(double x, double z) {
        assertFalse(w.level.m_7967_(warden(x, z)));
        return boss(x, z);
    }

    AbyssalWarden boss(double x, double z) {
        return w.level.entities().stream().filter(e -> e instanceof AbyssalWarden b && b.m_6084_()
                && b.m_20185_() == x && b.m_20189_() == z).map(e -> (AbyssalWarden) e).findFirst().orElse(null);
    }

    long wardens() { return w.level.entities().stream().filter(e -> e instanceof Warden).count(); }

    /**
     * Reads the City long the boss writes into its saved tag; the last test shows 0 for a boss
     * outside any city.
     */
    static long city(AbyssalWarden b) { return b.m_20240_(new CompoundTag()).m_128454_("City"); }

    @Test
    void vanillaWardenIsReplacedByTheBossInPlace() {
        Warden v = warden(3.5, -2.5);
        v.m_6593_(Component.m_237113_("Bob"));
        assertFalse(w.level.m_7967_(v));
        AbyssalWarden b = boss(3.5, -2.5);
        assertEquals(64, b.m_20186_());
        assertEquals(123F, b.m_146908_());
        assertEquals("Bob", b.m_7770_().getString());
        assertEquals(0, wardens());
        // The replacement also records a spawn, so a query about 0.7 blocks away at the current
        // time counts as on cooldown.
        assertTrue(AncientCityData.get(w.level).onCooldown(3, -2, 8, w.level.m_46467_(), 1));
    }

    @Test
    void wardenIsKeptWhenConfigOffLoadedFromDiskOrFlagged() {
        WRConfig.replaceVanillaWarden.set(false);
        assertTrue(w.level.m_7967_(warden(0, 0)));
        WRConfig.replaceVanillaWarden.set(true);
        assertTrue(w.level.addLoadedEntity(warden(0, 5)));
        Warden kept = warden(0, 10);
        kept.getPersistentData().m_128379_("wardenreborn_keep", true);
        assertTrue(w.level.m_7967_(kept));
        assertEquals(3, wardens());
        assertTrue(w.level.entities().stream().noneMatch(e -> e instanceof AbyssalWarden));
    }

    @Test
    void spawnLimitsDropTheWardenWithoutABoss() {
        WRConfig.spawnCooldownRadius.set(16.0);
        WRConfig.spawnCooldownMinutes.set(0);
        // With cooldown 0 only the living-boss rule applies, and (10, 0) is 10 blocks from the
        // first boss, inside radius 16.
        AbyssalWarden first = replace(0, 0);
        assertNull(replace(10, 0));                 // a living boss within the radius
        WRConfig.spawnCooldownMinutes.set(1);
        first.m_146870_();
        w.tick(1);
        assertNull(replace(10, 0));                 // a spawn there within the last minute
        assertNotNull(replace(20, 0));              // outside the radius
        w.level.entities().forEach(e -> e.m_146870_());
        // 1200 ticks is the one-minute cooldown at 20 ticks a second. The spawn at (20, 0) is now
        // exactly 1200 ticks old and still counts because the age check is inclusive; one tick
        // more and it has expired, while the origin spawn is a tick older still.
        w.tick(1200);
        assertNull(replace(10, 0));                 // the spawn at (20, 0) is still recent
        w.tick(1);
        AbyssalWarden late = replace(10, 0);        // over a minute after both spawns
        assertNotNull(late);
        late.m_6074_();                             // its death is recorded as well
        // (10, 3) is 3 blocks from the dead boss, so its recorded death blocks the spot under the
        // one-minute cooldown.
        assertNull(replace(10, 3));
        WRConfig.spawnCooldownMinutes.set(0);
        // With the cooldown at 0 the death stops counting, and a dead boss does not trigger the
        // living rule.
        assertNotNull(replace(10, 6));
        assertEquals(0, wardens());
    }

    @Test
    void oneBossPerAncientCity() {
        WRConfig.spawnCooldownMinutes.set(0);
        WRConfig.spawnCooldownRadius.set(8.0);
        w.level.placeStructure(BuiltinStructures.f_226492_, new BlockPos(-40, 0, -40), new BlockPos(72, 100, 40));  // start chunk (1, 0)
        long key = CommonEvents.cityAt(w.level, new BlockPos(0, 64, 0));
        assertNotEquals(0L, key);
        assertEquals(key, CommonEvents.cityAt(w.level, new BlockPos(-39, 10, 39)));
        AncientCityData data = AncientCityData.get(w.level);

        // Cooldown 0 and radius 8 keep the spawn limits out of the way, so the nulls below come
        // from the city state alone; (20, 20) is about 28 blocks from (0, 0).
        AbyssalWarden guard = replace(0, 0);
        assertEquals(key, city(guard));
        assertEquals(AncientCityData.OCCUPIED, data.state(key));
        assertNull(replace(20, 20));                // occupied
        guard.m_6074_();
        assertEquals(AncientCityData.DEFEATED, data.state(key));
        assertNull(replace(20, 20));                // defeated, no respawn
        WRConfig.ancientCityRespawn.set(true);
        // With respawn on, a defeated city takes a new boss, which carries the same key.
        assertEquals(key, city(replace(-20, -20)));

        assertEquals(0L, CommonEvents.cityAt(w.level, new BlockPos(90, 64, 0)));
        assertEquals(0L, city(replace(90, 0)));     // outside a city: no limit
        assertNotNull(replace(110, 0));
    }
}
