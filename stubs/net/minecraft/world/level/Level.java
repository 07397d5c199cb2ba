// Stand-in for Minecraft 1.20.1: a level: block map (air unless set), entities by id/UUID, game time, queries, ray clip, recorded sounds and entity events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public record SoundRecord(SoundEvent sound, double x, double y, double z, float volume, float pitch) {}

    public final boolean f_46443_;
    public final RandomSource f_46441_;
    private final ResourceKey<Level> dimension;
    private final RegistryAccess registryAccess;
    private final DamageSources damageSources = new DamageSources();
    /** Host: game time, raised once per level tick. */
    public long gameTime;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<UUID, Entity> byUuid = new HashMap<>();
    /** Host: sounds played on this level. */
    public final List<SoundRecord> sounds = new ArrayList<>();
    /** Host: broadcast entity events {entity id, event byte}, drained by the client mirror. */
    public final List<int[]> entityEvents = new ArrayList<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension, RegistryAccess registryAccess, long seed) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
        this.registryAccess = registryAccess;
        this.f_46441_ = RandomSource.m_216335_(seed);
    }

    public boolean m_5776_() { return f_46443_; }
    public long m_46467_() { return gameTime; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public RegistryAccess m_9598_() { return registryAccess; }
    public DamageSources m_269111_() { return damageSources; }

    // ---- blocks
    @Override public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); }
    /**
     * Flags are ignored here, so no neighbour updates or client sync happen as in Minecraft; the
     * result is whether the stored state object changed.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
        BlockState old = state.m_60795_() ? blocks.remove(key) : blocks.put(key, state);
        return old != state;
    }
    private boolean solid(int x, int y, int z) { BlockPos p = new BlockPos(x, y, z); return !m_8055_(p).m_60812_(this, p).m_83281_(); }

    /** True when the entity's box overlaps no solid block. */
    public boolean m_45786_(Entity entity) {
        // Only full-cube solid blocks are tested here; Minecraft also weighs partial block shapes,
        // collidable entities and the world border.
        AABB b = entity.m_20191_();
        for (int x = Mth.m_14107_(b.f_82288_); x < Math.ceil(b.f_82291_); x++)
            for (int y = Mth.m_14107_(b.f_82289_); y < Math.ceil(b.f_82292_); y++)
                for (int z = Mth.m_14107_(b.f_82290_); z < Math.ceil(b.f_82293_); z++)
                    if (solid(x, y, z)) return false;
        return true;
    }

    /** Voxel walk from start to end; hits the first solid block (the start block included). */
    public BlockHitResult m_45547_(ClipContext ctx) {
        // Only the two end points of the context are used; Minecraft's block-shape and fluid modes
        // have no effect here.
        Vec3 a = ctx.m_45702_(), b = ctx.m_45693_(), d = b.m_82546_(a);
        int x = Mth.m_14107_(a.f_82479_), y = Mth.m_14107_(a.f_82480_), z = Mth.m_14107_(a.f_82481_);
        int sx = (int) Math.signum(d.f_82479_), sy = (int) Math.signum(d.f_82480_), sz = (int) Math.signum(d.f_82481_);
        // t at which the ray crosses the next boundary on each axis, and t per whole block
        double tx = next(a.f_82479_, x, d.f_82479_), ty = next(a.f_82480_, y, d.f_82480_), tz = next(a.f_82481_, z, d.f_82481_);
        double dx = sx == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82479_), dy = sy == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82480_), dz = sz == 0 ? Double.MAX_VALUE : Math.abs(1 / d.f_82481_);
        double t = 0;
        while (t <= 1) {
            if (solid(x, y, z)) return new BlockHitResult(a.m_82549_(d.m_82490_(t)), false);
            if (tx <= ty && tx <= tz) { t = tx; tx += dx; x += sx; }
            else if (ty <= tz) { t = ty; ty += dy; y += sy; }
            else { t = tz; tz += dz; z += sz; }
        }
        return new BlockHitResult(b, true);
    }
    private static double next(double p, int cell, double d) {
        return d > 0 ? (cell + 1 - p) / d : d < 0 ? (p - cell) / -d : Double.MAX_VALUE;
    }

    // ---- entities
    /** Posts EntityJoinLevelEvent (not from disk); adds the entity unless cancelled. */
    public boolean m_7967_(Entity entity) { return join(entity, false); }

    protected boolean join(Entity entity, boolean loadedFromDisk) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        addEntity(entity);
        return true;
    }

    /** Host: adds without an event (client twins). */
    public void addEntity(Entity entity) { entities.put(entity.m_19879_(), entity); byUuid.put(entity.m_20148_(), entity); }
    /** Host: drops an entity from the lists. */
    public void removeEntity(Entity entity) { entities.remove(entity.m_19879_(), entity); byUuid.remove(entity.m_20148_(), entity); }
    /** Host: every entity in the level, in joining order. */
    public Collection<Entity> entities() { return entities.values(); }

    public Entity m_6815_(int id) { return entities.get(id); }
    /** Host: entity by UUID. */
    public Entity entity(UUID id) { return byUuid.get(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(entities.values()))
            if (cls.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(cls.cast(e))) out.add(cls.cast(e));
        return out;
    }
    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB box) { return m_6443_(cls, box, e -> true); }

    public List<? extends Player> m_6907_() {
        List<Player> out = new ArrayList<>();
        for (Entity e : entities.values()) if (e instanceof Player p && !p.m_213877_()) out.add(p);
        return out;
    }
    public Player m_46003_(UUID id) { return byUuid.get(id) instanceof Player p && !p.m_213877_() ? p : null; }

    /** Nearest non-spectator player within distance (any distance when negative). */
    public Player m_45930_(Entity from, double distance) {
        Player best = null;
        double bestD = Double.MAX_VALUE;
        for (Player p : m_6907_()) {
            if (p.m_5833_() || p.m_213877_()) continue;
            double d = p.m_20280_(from);
            if ((distance < 0 || d < distance * distance) && d < bestD) { best = p; bestD = d; }
        }
        return best;
    }

    // ---- effects
    public void m_7605_(Entity entity, byte event) { entityEvents.add(new int[]{entity.m_19879_(), event}); }
    /**
     * The except player is ignored here; Minecraft's server level sends the sound to nearby
     * players other than that one.
     */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(sound, x, y, z, volume, pitch));
    }
    /** Client levels show particles; the server one ignores them. */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}
}
