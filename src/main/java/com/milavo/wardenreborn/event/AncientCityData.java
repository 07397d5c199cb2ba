/*
 * Keeps per-level saved state for the boss spawn logic: a map from a city key to a state code (0
 * when absent, OCCUPIED or DEFEATED) and a list of recent spawn points with their game time.
 * Callers fetch the instance through get, read state and onCooldown, and change it through the
 * mark, clear and record methods, each of which calls m_77762_ after a change. load and m_7176_
 * use the same Cities, Recent, Pos and State keys, so renaming one side breaks reloading.
 */
package com.milavo.wardenreborn.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.LongArrayTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public class AncientCityData extends SavedData {

    public static final int OCCUPIED = 1;
    public static final int DEFEATED = 2;

    private static final String NAME = "wardenreborn_cities";

    // StructureStart key -> state
    private final Map<Long, Integer> cities = new HashMap<>();
    // recent spawns: {x, z, gameTime}
    private final List<long[]> recent = new ArrayList<>();

    public boolean onCooldown(double x, double z, double radius, long now, long cooldown) {
        // Entries older than cooldown ticks are dropped first, so the list holds only spawns
        // inside the current window.
        recent.removeIf(entry -> now - entry[2] > cooldown);
        for (long[] r : recent) {
            double dx = r[0] - x;
            double dz = r[1] - z;
            // Squared distances are compared, so no square root is needed; with radius 10, an
            // entry at (0, 0) and a query at (6, 8) give 36 + 64 = 100, which counts as on
            // cooldown.
            if (dx * dx + dz * dz <= radius * radius) return true;
        }
        return false;
    }

    public void record(double x, double z, long now) {
        // The casts to long drop the fractional part toward zero before storage.
        recent.add(new long[]{(long) x, (long) z, now});
        m_77762_();
    }

    public static AncientCityData get(ServerLevel level) {
        return level.m_8895_().m_164861_(AncientCityData::load, AncientCityData::new, NAME);
    }

    public int state(long city) {
        return cities.getOrDefault(city, 0);
    }

    public void markOccupied(long city) {
        cities.put(city, OCCUPIED);
        m_77762_();
    }

    public void markDefeated(long city) {
        cities.put(city, DEFEATED);
        m_77762_();
    }

    public void clear(long city) {
        if (cities.remove(city) != null) m_77762_();
    }

    private static AncientCityData load(CompoundTag tag) {
        AncientCityData data = new AncientCityData();
        ListTag list = tag.m_128437_("Cities", Tag.TAG_COMPOUND);
        for (Tag t : list) {
            CompoundTag c = (CompoundTag) t;
            data.cities.put(c.m_128454_("Pos"), c.m_128451_("State"));
        }
        ListTag rec = tag.m_128437_("Recent", Tag.TAG_LONG_ARRAY);
        for (Tag t : rec) {
            long[] r = ((LongArrayTag) t).m_128851_();
            // Arrays of any other length are skipped, so the index 2 read in onCooldown stays in
            // range.
            if (r.length == 3) data.recent.add(r);
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();
        cities.forEach((pos, state) -> {
            CompoundTag c = new CompoundTag();
            c.m_128356_("Pos", pos);
            c.m_128405_("State", state);
            list.add(c);
        });
        tag.m_128365_("Cities", list);

        ListTag rec = new ListTag();
        for (long[] r : recent) rec.add(new LongArrayTag(r));
        tag.m_128365_("Recent", rec);
        return tag;
    }
}
