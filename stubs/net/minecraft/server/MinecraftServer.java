// Stand-in for Minecraft 1.20.1: the server: one overworld, registries, loot tables; tick() runs a server tick.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootDataManager;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final LootDataManager lootData = new LootDataManager();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();

    /** Host: a fresh server. */
    public MinecraftServer() { this(new CompoundTag()); }

    /** Host: a server loaded from what save() wrote. */
    public MinecraftServer(CompoundTag saved) {
        net.minecraftforge.server.ServerLifecycleHooks.setCurrentServer(this); // Forge's current server (PacketDistributor)
        levels.put(Level.f_46428_, new ServerLevel(this, Level.f_46428_, saved.m_128469_(Level.f_46428_.m_135782_().toString())));
    }

    public ServerLevel m_129783_() { return levels.get(Level.f_46428_); }
    public RegistryAccess m_206579_() { return registryAccess; }
    public LootDataManager m_278653_() { return lootData; }

    /** Host: registers a loot table that drops these stacks. */
    public LootTable addLootTable(ResourceLocation id, ItemStack... stacks) {
        LootTable table = new LootTable(List.of(stacks));
        lootData.tables.put(id, table);
        return table;
    }

    /** Host: one server tick: ServerTickEvent START, every level ticks, ServerTickEvent END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        for (ServerLevel level : levels.values()) level.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Host: every level's saved form by dimension id; pass it to new MinecraftServer(tag) to load. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        levels.forEach((key, level) -> tag.m_128365_(key.m_135782_().toString(), level.save()));
        return tag;
    }
}
