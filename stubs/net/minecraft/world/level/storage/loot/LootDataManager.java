// Stand-in for Minecraft 1.20.1: the server's loot tables by id.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class LootDataManager {
    /** Host: tables by id. */
    public final Map<ResourceLocation, LootTable> tables = new HashMap<>();

    /** The table under id, or the empty table. */
    public LootTable m_278676_(ResourceLocation id) { return tables.getOrDefault(id, LootTable.f_79105_); }
}
