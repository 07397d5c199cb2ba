// Stand-in for Minecraft 1.20.1: entity base class (position, motion, collision, synced data, NBT, removal).
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final EntityDataAccessor<Byte> DATA_SHARED_FLAGS_ID = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Optional<Component>> DATA_CUSTOM_NAME = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135032_);
    private static final EntityDataAccessor<Boolean> DATA_NO_GRAVITY = SynchedEntityData.m_135353_(Entity.class, EntityDataSerializers.f_135035_);
    private static final int FLAG_SHIFT = 1, FLAG_INVISIBLE = 5;

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    private UUID uuid;
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    public int f_19797_;          // tickCount
    public boolean f_19794_;      // noPhysics
    public boolean f_19812_;      // hasImpulse
    public boolean f_19864_;      // hurtMarked
    public boolean f_19862_;      // horizontalCollision
    public float f_19789_;        // fallDistance
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_;            // yRotO, xRotO
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot, xRot;
    private boolean onGround;
    private float maxUpStep = 0.6F;
    private double walkDist, nextStep = 1.0;
    private RemovalReason removalReason;
    private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19796_ = RandomSource.m_216327_();
        // The UUID is built from the bit patterns of two random doubles; Minecraft makes a
        // version-4 UUID from two random longs instead.
        this.uuid = new UUID(Double.doubleToLongBits(f_19796_.m_188500_()), Double.doubleToLongBits(f_19796_.m_188500_()));
        this.f_19804_ = new SynchedEntityData(this);
        f_19804_.m_135372_(DATA_SHARED_FLAGS_ID, (byte) 0);
        f_19804_.m_135372_(DATA_CUSTOM_NAME, Optional.empty());
        f_19804_.m_135372_(DATA_NO_GRAVITY, false);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    /** Called whenever a synced value changes (server set or client mirror copy). */
    public void m_7350_(EntityDataAccessor<?> key) {}

    public SynchedEntityData m_20088_() { return f_19804_; }

    public EntityType<?> m_6095_() { return type; }

    public Level m_9236_() { return level; }

    public DamageSources m_269291_() { return level.m_269111_(); }

    public int m_19879_() { return id; }

    public void m_20234_(int id) { this.id = id; }

    public UUID m_20148_() { return uuid; }

    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    // ─── position, rotation, motion ───
    public double m_20185_() { return position.f_82479_; }

    public double m_20186_() { return position.f_82480_; }

    public double m_20189_() { return position.f_82481_; }

    public Vec3 m_20182_() { return position; }

    public BlockPos m_20183_() { return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_), (int) Math.floor(position.f_82481_)); }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        float w = type.m_20678_() / 2F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + type.m_20679_(), z + w);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6027_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot;
        f_19860_ = xRot;
    }

    /** Sets the position and the previous-tick position. */
    public void m_6027_(double x, double y, double z) {
        m_6034_(x, y, z);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }

    public float m_146908_() { return yRot; }

    public void m_146922_(float yRot) { this.yRot = yRot; }

    public float m_146909_() { return xRot; }

    public void m_146926_(float xRot) { this.xRot = xRot; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20256_(Vec3 v) { this.deltaMovement = v; }

    public void m_20334_(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }

    public void m_5997_(double x, double y, double z) {
        this.deltaMovement = deltaMovement.m_82520_(x, y, z);
        this.f_19812_ = true;
    }

    public boolean m_20096_() { return onGround; }

    public void m_6853_(boolean onGround) { this.onGround = onGround; }

    public AABB m_20191_() { return bb; }

    public float m_20205_() { return type.m_20678_(); }

    public float m_20206_() { return type.m_20679_(); }

    public float m_20192_() { return type.m_20679_() * 0.85F; }

    public double m_20188_() { return m_20186_() + m_20192_(); }

    public RandomSource m_217043_() { return f_19796_; }

    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20186_() + m_20192_(), m_20189_()); }

    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }

    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }

    public double m_20280_(Entity e) { return position.m_82557_(e.position); }

    public double m_20275_(double x, double y, double z) { return position.m_82531_(x, y, z); }

    public double m_20238_(Vec3 v) { return position.m_82557_(v); }

    /**
     * The step height is stored, but moveBy never steps up onto ledges, unlike Minecraft's
     * movement, which climbs ledges up to this height.
     */
    public void m_274367_(float step) { this.maxUpStep = step; }

    // ─── flags ───
    private boolean flag(int bit) { return (f_19804_.m_135370_(DATA_SHARED_FLAGS_ID) & (1 << bit)) != 0; }

    private void setFlag(int bit, boolean on) {
        byte b = f_19804_.m_135370_(DATA_SHARED_FLAGS_ID);
        f_19804_.m_135381_(DATA_SHARED_FLAGS_ID, (byte) (on ? b | (1 << bit) : b & ~(1 << bit)));
    }

    public boolean m_20145_() { return flag(FLAG_INVISIBLE); }

    public void m_6842_(boolean invisible) { setFlag(FLAG_INVISIBLE, invisible); }

    public boolean m_6144_() { return flag(FLAG_SHIFT); }
    public void m_20260_(boolean shift) { setFlag(FLAG_SHIFT, shift); }


    public boolean m_20068_() { return f_19804_.m_135370_(DATA_NO_GRAVITY); }

    public void m_20242_(boolean noGravity) { f_19804_.m_135381_(DATA_NO_GRAVITY, noGravity); }

    public boolean m_5833_() { return false; }

    public Component m_7770_() { return f_19804_.m_135370_(DATA_CUSTOM_NAME).orElse(null); }

    public void m_6593_(Component name) { f_19804_.m_135381_(DATA_CUSTOM_NAME, Optional.ofNullable(name)); }

    public boolean m_8077_() { return m_7770_() != null; }

    /** Forge: extra data kept in NBT under "ForgeData". */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ─── life cycle ───
    public boolean m_6084_() { return removalReason == null; }

    public boolean m_213877_() { return removalReason != null; }

    /**
     * Only the reason is recorded; Minecraft's setRemoved also tells the level and unhooks riders,
     * which this stub skips.
     */
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    public void m_6074_() { m_142687_(RemovalReason.KILLED); }

    /** One tick: remembers the old position, counts the tick, then baseTick. */
    public void m_8119_() {
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        m_6075_();
    }

    public void m_6075_() {}

    /**
     * It always returns false without setting the hurt mark; Minecraft's base hurt marks the
     * entity hurt unless it is invulnerable to the source.
     */
    public boolean m_6469_(DamageSource source, float amount) { return false; }

    public void m_7822_(byte id) {}

    public void m_6457_(ServerPlayer player) {}

    public void m_6452_(ServerPlayer player) {}

    public boolean m_6087_() { return false; }

    public boolean m_6094_() { return false; }

    /** Whether projectiles can hit this entity. */
    public boolean m_142391_() { return true; }

    public boolean m_6072_() { return true; }

    protected boolean m_7341_(Entity vehicle) { return true; }

    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }

    public boolean m_6783_(double distSqr) {
        double d = bb.m_82309_() * 4.0 * 64.0;
        return distSqr < d * d;
    }

    // ─── sounds ───
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }

    /**
     * The sound plays even for a silent entity; Minecraft skips playSound when the entity is
     * silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, m_20185_(), m_20186_(), m_20189_(), sound, m_5720_(), volume, pitch);
    }

    protected void m_7355_(BlockPos pos, BlockState state) {}

    /** Drops a stack as an item entity at this entity's feet. */
    public ItemEntity m_19983_(ItemStack stack) {
        // No pickup delay is set on the dropped item, while Minecraft gives it the default pickup
        // delay before adding it.
        if (stack.m_41619_() || level.f_46443_) return null;
        ItemEntity item = new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), stack);
        level.m_7967_(item);
        return item;
    }

    // ─── physics (host) ───
    /** Moves by d, stopping at solid blocks axis by axis; updates ground contact, fall distance and step sounds. */
    protected void moveBy(Vec3 d) {
        if (f_19794_) {
            m_6034_(m_20185_() + d.f_82479_, m_20186_() + d.f_82480_, m_20189_() + d.f_82481_);
            return;
        }
        double[] b = {bb.f_82288_, bb.f_82289_, bb.f_82290_, bb.f_82291_, bb.f_82292_, bb.f_82293_};
        double dy = clip(b, 1, d.f_82480_);
        double dx = clip(b, 0, d.f_82479_);
        double dz = clip(b, 2, d.f_82481_);
        f_19862_ = dx != d.f_82479_ || dz != d.f_82481_;
        onGround = d.f_82480_ < 0 && dy != d.f_82480_;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
        deltaMovement = new Vec3(dx != d.f_82479_ ? 0 : d.f_82479_, dy != d.f_82480_ ? 0 : d.f_82480_, dz != d.f_82481_ ? 0 : d.f_82481_);
        if (onGround) {
            if (f_19789_ > 0) m_142535_(f_19789_, 1.0F, m_269291_().fall());
            f_19789_ = 0;
            walkDist += Math.sqrt(dx * dx + dz * dz);
            if (walkDist > nextStep) {
                nextStep = walkDist + 1.0;
                BlockPos below = new BlockPos(m_20183_().m_123341_(), m_20183_().m_123342_() - 1, m_20183_().m_123343_());
                m_7355_(below, level.m_8055_(below));
            }
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
    }

    /** Clips a move of d along axis (0 x, 1 y, 2 z) of box b against solid cells, then moves b. */
    private double clip(double[] b, int axis, double d) {
        if (d != 0) {
            double[] m = b.clone();
            if (d > 0) m[axis + 3] += d; else m[axis] += d;
            int[] lo = new int[3], hi = new int[3];
            for (int i = 0; i < 3; i++) {
                lo[i] = (int) Math.floor(m[i]);
                hi[i] = (int) Math.floor(m[i + 3] - 1.0E-7);
            }
            for (int x = lo[0]; x <= hi[0]; x++)
                for (int y = lo[1]; y <= hi[1]; y++)
                    for (int z = lo[2]; z <= hi[2]; z++) {
                        BlockPos p = new BlockPos(x, y, z);
                        if (level.m_8055_(p).m_60812_(level, p).m_83281_()) continue;
                        int c = axis == 0 ? x : axis == 1 ? y : z;
                        if (d > 0 && c >= b[axis + 3] - 1.0E-7) d = Math.min(d, c - b[axis + 3]);
                        else if (d < 0 && c + 1 <= b[axis] + 1.0E-7) d = Math.max(d, c + 1 - b[axis]);
                    }
        }
        b[axis] += d;
        b[axis + 3] += d;
        return d;
    }

    // ─── NBT ───
    /** Writes "id" plus everything else; false (nothing written) for removed or unsaved types. */
    public boolean m_20223_(CompoundTag tag) {
        // Any removal blocks saving here; Minecraft still saves an entity removed as
        // UNLOADED_TO_CHUNK, because that reason is marked for saving.
        if (m_213877_() || !type.m_20654_()) return false;
        ResourceLocation key = EntityType.m_20613_(type);
        if (key == null) return false;
        tag.m_128359_("id", key.toString());
        m_20240_(tag);
        return true;
    }

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(m_20185_(), m_20186_(), m_20189_()));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128379_("OnGround", onGround);
        tag.m_128362_("UUID", uuid);
        // The name is stored as plain text; Minecraft stores it as component JSON, and load here
        // reads it back as a literal.
        if (m_8077_()) tag.m_128359_("CustomName", m_7770_().getString());
        if (m_20068_()) tag.m_128379_("NoGravity", true);
        if (m_20145_()) tag.m_128379_("Invisible", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        // Motion is taken as saved; Minecraft's load sets to zero any motion component whose size
        // exceeds 10.
        if (motion.size() == 3) deltaMovement = new Vec3(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (rot.size() == 2) { m_146922_(rot.m_128775_(0)); m_146926_(rot.m_128775_(1)); }
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), yRot, xRot);
        f_19789_ = tag.m_128457_("FallDistance");
        onGround = tag.m_128471_("OnGround");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) m_6593_(Component.m_237113_(tag.m_128461_("CustomName")));
        m_20242_(tag.m_128471_("NoGravity"));
        m_6842_(tag.m_128471_("Invisible"));
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[id=" + id + ", x=" + m_20185_() + ", y=" + m_20186_() + ", z=" + m_20189_() + "]";
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
