// Stand-in for Minecraft 1.20.1: the server level: ticking, player tracking, structures, saved data, recorded particles.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public record ParticleRecord(ParticleOptions type, double x, double y, double z, int count) {}

    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final StructureManager structureManager = new StructureManager();
    private final Map<Entity, Set<ServerPlayer>> trackers = new HashMap<>();
    /** Host: particles sent from this level. */
    public final List<ParticleRecord> particles = new ArrayList<>();

    /** Host: a level of the server; saved is what an earlier save() wrote (or an empty tag). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, CompoundTag saved) {
        super(false, dimension, server.m_206579_(), saved.m_128454_("Seed"));
        this.server = server;
        this.seed = saved.m_128454_("Seed");
        this.gameTime = saved.m_128454_("Time");
        this.dataStorage = new DimensionDataStorage(saved.m_128469_("Data"));
    }

    public MinecraftServer m_7654_() { return server; }
    @Override public ServerLevel m_6018_() { return this; }
    public DimensionDataStorage m_8895_() { return dataStorage; }
    public StructureManager m_215010_() { return structureManager; }
    /**
     * Always a default DifficultyInstance, ignoring pos; Minecraft derives it from difficulty, day
     * time, moon phase and the chunk's inhabited time.
     */
    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(); }
    public Entity m_8791_(UUID id) { return entity(id); }

    @Override public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities()) if (e instanceof ServerPlayer p && !p.m_213877_()) out.add(p);
        return out;
    }

    /** Records the particles; returns how many players within 32 blocks they reach. */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // dx, dy, dz and speed are dropped and no packet is sent; only type, position and count
        // are recorded.
        particles.add(new ParticleRecord(type, x, y, z, count));
        int n = 0;
        // Measures from the player's exact position; Minecraft measures from the center of the
        // player's block.
        for (ServerPlayer p : m_6907_()) if (p.m_20275_(x, y, z) < 32 * 32) n++;
        return n;
    }

    /** Host: adds an entity read back from disk (EntityJoinLevelEvent with loadedFromDisk = true). */
    public boolean addLoadedEntity(Entity entity) { return join(entity, true); }

    /** Host: places a structure start whose box spans the two corners. */
    public StructureStart placeStructure(ResourceKey<Structure> key, BlockPos min, BlockPos max) {
        Structure structure = m_9598_().<Structure>m_175515_(Registries.f_256944_).m_6246_(key);
        if (structure == null) throw new IllegalArgumentException("Unknown structure " + key);
        BoundingBox box = new BoundingBox(min.m_123341_(), min.m_123342_(), min.m_123343_(), max.m_123341_(), max.m_123342_(), max.m_123343_());
        StructureStart start = new StructureStart(structure, new ChunkPos(box.m_162394_()), box);
        structureManager.starts.add(start);
        return start;
    }

    /** Host: the players tracking an entity. */
    public Set<ServerPlayer> trackers(Entity entity) { return trackers.getOrDefault(entity, Set.of()); }

    /** Host: one tick: time, every entity ticks, removed ones go (their trackers stop), then tracking by range. */
    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities())) if (!e.m_213877_()) e.m_8119_();
        for (Entity e : new ArrayList<>(entities())) {
            if (!e.m_213877_()) continue;
            for (ServerPlayer p : new ArrayList<>(trackers(e))) e.m_6452_(p);
            trackers.remove(e);
            removeEntity(e);
        }
        List<ServerPlayer> players = m_6907_();
        for (Entity e : new ArrayList<>(entities())) {
            // Uses the type's tracking range times 16 as is; Minecraft also scales it by server
            // settings and caps it at the view distance.
            double range = e.m_6095_().m_20681_() * 16.0;
            Set<ServerPlayer> set = trackers.computeIfAbsent(e, k -> new LinkedHashSet<>());
            for (ServerPlayer p : new ArrayList<>(set))
                if (!players.contains(p)) { set.remove(p); e.m_6452_(p); }
            for (ServerPlayer p : players) {
                if (p == e) continue;
                // Tests a square of half-width range; Minecraft's tracker tests a circle, with dx²
                // + dz² within range².
                boolean near = Math.abs(p.m_20185_() - e.m_20185_()) <= range && Math.abs(p.m_20189_() - e.m_20189_()) <= range;
                if (near && set.add(p)) e.m_6457_(p);
                else if (!near && set.remove(p)) e.m_6452_(p);
            }
        }
    }

    /** Host: the level's saved form (seed, time, saved data). */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Seed", seed);
        tag.m_128356_("Time", gameTime);
        tag.m_128365_("Data", dataStorage.save());
        return tag;
    }
}
