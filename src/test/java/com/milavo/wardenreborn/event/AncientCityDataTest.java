/*
 * Covers AncientCityData in two parts: city states kept by long key, and recorded spawns queried
 * by onCooldown with position, radius, current time and cooldown length. The first test saves
 * through the server, edits the saved tag and loads a fresh instance from it. The second checks
 * the inclusive bounds of onCooldown directly.
 */
package com.milavo.wardenreborn.event;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;

/** J5 and the cooldown rule AncientCityData keeps for the replacement. */
class AncientCityDataTest {

    @Test
    void citiesAndRecentSpawnsSurviveASaveAndReload() {
        TestWorld w = new TestWorld();
        AncientCityData data = AncientCityData.get(w.level);
        data.markOccupied(5L);
        data.markDefeated(7L);
        data.markOccupied(9L);
        // Clearing 9 after marking it makes it read back as state 0 after the reload.
        data.clear(9L);
        data.record(40.5, -3.7, 100);
        CompoundTag saved = w.server.save();
        CompoundTag tag = saved.m_128469_("minecraft:overworld").m_128469_("Data")
                .m_128469_("wardenreborn_cities").m_128469_("data");
        // Arrays of length 2 and 4 are appended to the saved Recent list; the origin check below
        // shows that both are dropped on load.
        tag.m_128437_("Recent", Tag.TAG_LONG_ARRAY).add(new LongArrayTag(new long[]{0, 0}));
        tag.m_128437_("Recent", Tag.TAG_LONG_ARRAY).add(new LongArrayTag(new long[]{0, 0, 100, 1}));

        AncientCityData back = AncientCityData.get(new MinecraftServer(saved).m_129783_());
        assertNotSame(data, back);
        assertEquals(AncientCityData.OCCUPIED, back.state(5L));
        assertEquals(AncientCityData.DEFEATED, back.state(7L));
        assertEquals(0, back.state(9L));
        assertTrue(back.onCooldown(40, -3, 8, 100, 10));
        assertFalse(back.onCooldown(0, 0, 8, 100, 10));  // the wrong-length arrays were dropped
    }

    @Test
    void onCooldownIsInclusiveInDistanceAndAgeAndForgetsExpiredSpawns() {
        AncientCityData data = new AncientCityData();
        data.record(0, 0, 100);
        assertTrue(data.onCooldown(20, 24, 32, 100, 50));   // 976 <= 1024
        assertTrue(data.onCooldown(32, 0, 32, 150, 50));    // on the radius, age equal to the cooldown
        assertFalse(data.onCooldown(32.1, 0, 32, 150, 50));
        assertFalse(data.onCooldown(0, 0, 32, 151, 50));    // expired: dropped
        // The spawn at time 100 was already forgotten by the expired query above, so asking again
        // at time 100 finds nothing.
        assertFalse(data.onCooldown(0, 0, 32, 100, 50));
    }
}
