// Stand-in for Minecraft 1.20.1: living entity (health, attributes, effects, hurt/death, loot, hands, plain physics).
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    public float f_20883_, f_20884_; // yBodyRot, yBodyRotO
    public float f_20885_;           // yHeadRot
    public int f_20919_;             // deathTime
    public boolean f_20911_;         // swinging
    public InteractionHand f_20912_; // swingingArm
    public Player f_20888_;          // lastHurtByPlayer
    protected int f_20889_;          // lastHurtByPlayerTime
    protected boolean f_20890_;      // dead
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.attributes = new AttributeMap(DefaultAttributes.m_22297_(type));
        this.m_21153_(this.m_21233_());
        this.f_20883_ = this.f_20885_ = this.m_146908_();
    }

    public static AttributeSupplier.Builder m_21183_() {
        return AttributeSupplier.m_22244_().m_22266_(Attributes.f_22276_).m_22266_(Attributes.f_22278_)
                .m_22266_(Attributes.f_22279_).m_22266_(Attributes.f_22284_).m_22266_(Attributes.f_22285_);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    // ─── attributes and health ───
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.m_22146_(attribute); }

    public double m_21133_(Attribute attribute) { return attributes.m_22181_(attribute); }

    public float m_21223_() { return this.f_19804_.m_135370_(DATA_HEALTH_ID); }

    public void m_21153_(float health) { this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0F, Math.min(health, m_21233_()))); }

    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }

    public boolean m_21224_() { return m_21223_() <= 0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && m_21223_() > 0F; }

    // ─── effects ───
    public boolean m_7301_(MobEffectInstance effect) { return true; }

    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = activeEffects.get(effect.m_19544_());
        if (old == null) {
            activeEffects.put(effect.m_19544_(), new MobEffectInstance(effect));
            return true;
        }
        return old.m_19558_(effect);
    }

    public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }

    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }

    public boolean m_21219_() {
        boolean any = !activeEffects.isEmpty();
        activeEffects.clear();
        return any;
    }

    // ─── hands ───
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }

    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack;
    }

    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }

    public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

    public void m_6674_(InteractionHand hand) {
        this.f_20911_ = true;
        this.f_20912_ = hand;
    }

    /** A held item broke: entity event 47 (main hand) or 48 (off hand). */
    public void m_21190_(InteractionHand hand) {
        m_9236_().m_7605_(this, (byte) (hand == InteractionHand.MAIN_HAND ? 47 : 48));
    }

    // ─── combat ───
    public LivingEntity m_21188_() { return lastHurtByMob; }

    public int m_21213_() { return lastHurtByMobTimestamp; }

    public void m_6703_(LivingEntity mob) {
        this.lastHurtByMob = mob;
        this.lastHurtByMobTimestamp = this.f_19797_;
    }

    /** Creative and spectator players, and dead entities, are never attacked. */
    public boolean m_6779_(LivingEntity target) {
        // Difficulty plays no part here, and neither does invulnerability; vanilla canAttack
        // refuses player targets on Peaceful and asks the target whether it can be seen as an
        // enemy.
        return target.m_6084_() && !(target instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    @Override
    public boolean m_6087_() { return !m_213877_(); }

    @Override
    public boolean m_6094_() { return m_6084_() && !m_5833_(); }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // There is no invulnerability window here, so every hit applies its full amount; vanilla
        // ignores hits within the cooldown after a hit, unless they beat the last damage, and
        // applies only the excess.
        if (m_9236_().f_46443_ || m_21224_()) return false;
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity le) m_6703_(le);
        if (attacker instanceof Player p) {
            this.f_20888_ = p;
            this.f_20889_ = 100;
        }
        m_6475_(source, amount);
        m_9236_().m_7605_(this, (byte) 2);
        if (attacker != null) {
            double dx = attacker.m_20185_() - m_20185_(), dz = attacker.m_20189_() - m_20189_();
            if (dx * dx + dz * dz < 1.0E-4) { dx = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; dz = (f_19796_.m_188500_() - f_19796_.m_188500_()) * 0.01; }
            m_147240_(0.4, dx, dz);
            this.f_19864_ = true;
        }
        if (m_21224_()) {
            playSound(m_5592_());
            m_6667_(source);
        } else {
            playSound(m_7975_(source));
        }
        return true;
    }

    @Override
    public void m_6074_() { m_6469_(m_269291_().genericKill(), Float.MAX_VALUE); }

    /** Applies the damage to health (no armor maths in the stand-in). */
    protected void m_6475_(DamageSource source, float amount) {
        m_21153_(m_21223_() - amount);
    }

    public void m_147240_(double strength, double x, double z) {
        strength *= 1.0 - m_21133_(Attributes.f_22278_);
        if (strength <= 0) return;
        this.f_19812_ = true;
        Vec3 v = m_20184_();
        double len = Math.sqrt(x * x + z * z);
        double kx = x / len * strength, kz = z / len * strength;
        m_20334_(v.f_82479_ / 2 - kx, m_20096_() ? Math.min(0.4, v.f_82480_ / 2 + strength) : v.f_82480_, v.f_82481_ / 2 - kz);
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        int damage = (int) Math.ceil((distance - 3.0F) * multiplier);
        if (damage <= 0) return false;
        m_6469_(source, damage);
        return true;
    }

    public void m_6667_(DamageSource source) {
        if (m_213877_() || f_20890_) return;
        this.f_20890_ = true;
        if (!m_9236_().f_46443_) {
            if (source.m_7639_() instanceof Player p) p.m_36246_(Stats.f_12986_.m_12902_(m_6095_()));
            // Only the loot table rolls on death here; vanilla also drops equipment and
            // experience.
            if (m_6125_()) m_7625_(source, f_20889_ > 0);
            m_9236_().m_7605_(this, (byte) 3);
        }
    }

    /** Whether death drops loot. */
    protected boolean m_6125_() { return true; }

    /** Rolls this type's loot table from the server's tables; drops land at the entity. */
    protected void m_7625_(DamageSource source, boolean causedByPlayer) {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        LootTable table = server.m_7654_().m_278653_().m_278676_(m_6095_().m_20677_());
        LootParams.Builder params = new LootParams.Builder(server)
                .m_287286_(LootContextParams.f_81455_, this)
                .m_287286_(LootContextParams.f_81460_, m_20182_())
                .m_287286_(LootContextParams.f_81457_, source)
                .m_287289_(LootContextParams.f_81458_, source.m_7639_())
                .m_287289_(LootContextParams.f_81459_, source.m_7640_());
        if (causedByPlayer && f_20888_ != null)
            params = params.m_287286_(LootContextParams.f_81456_, f_20888_).m_287239_(f_20888_.m_36336_());
        table.m_287276_(params.m_287235_(LootContextParamSets.f_81415_), m_287233_(), this::m_19983_);
    }

    public long m_287233_() { return 0L; }

    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ >= 20 && !m_9236_().m_5776_() && !m_213877_()) {
            m_9236_().m_7605_(this, (byte) 60);
            m_142687_(RemovalReason.KILLED);
        }
    }

    // ─── sounds ───
    protected SoundEvent m_7975_(DamageSource source) { return null; }

    protected SoundEvent m_5592_() { return null; }

    protected float m_6121_() { return 1.0F; }

    public float m_6100_() { return (f_19796_.m_188501_() - f_19796_.m_188501_()) * 0.2F + 1.0F; }

    protected void playSound(SoundEvent sound) { if (sound != null) m_5496_(sound, m_6121_(), m_6100_()); }

    public boolean m_6040_() { return false; }

    // ─── ticking ───
    @Override
    public void m_6075_() {
        super.m_6075_();
        this.f_20884_ = this.f_20883_;
        if (!m_9236_().f_46443_) {
            activeEffects.values().removeIf(e -> !e.tick());
            if (this.f_20889_ > 0) this.f_20889_--;
            else this.f_20888_ = null;
        }
        if (m_21224_()) m_6153_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        m_8107_();
        m_5632_(m_146908_(), 0F);
    }

    /** Server side: AI step (Mob), then motion with gravity and friction, then pushing. */
    public void m_8107_() {
        // This stub does nothing on the client or once health reaches zero, while vanilla aiStep
        // still runs travel and pushing then, only zeroing the movement inputs of a dying entity.
        if (m_9236_().f_46443_ || m_21224_()) return;
        if (isEffectiveAi()) {
            serverAiStep();
            travel();
        }
        pushEntities();
    }

    /** Host: whether this entity thinks and moves itself (false for a no-AI mob). */
    protected boolean isEffectiveAi() { return true; }

    protected void serverAiStep() {}

    /** Host: apply motion, then gravity 0.08 (unless no gravity), drag and ground friction. */
    protected void travel() {
        moveBy(m_20184_());
        Vec3 v = m_20184_();
        double vy = m_20068_() ? v.f_82480_ : v.f_82480_ - 0.08;
        // Ground friction is fixed at 0.546 (0.6 × 0.91), whereas vanilla multiplies the friction
        // of the block underfoot by 0.91, so ice moves like stone here; water and lava get no
        // special handling either.
        float f = m_20096_() ? 0.546F : 0.91F;
        m_20334_(v.f_82479_ * f, vy * 0.98, v.f_82481_ * f);
    }

    private void pushEntities() {
        if (!m_6094_()) return;
        for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e != this && e.m_6094_())) {
            double dx = e.m_20185_() - m_20185_(), dz = e.m_20189_() - m_20189_();
            double d = Math.max(Math.abs(dx), Math.abs(dz));
            if (d < 0.01) continue;
            d = Math.sqrt(d);
            double f = Math.min(1.0, 1.0 / d) * 0.05 / d;
            m_5997_(-dx * f, 0, -dz * f);
            e.m_5997_(dx * f, 0, dz * f);
        }
    }

    /** Turns the body toward yRot; returns the walk animation step. */
    protected float m_5632_(float yRot, float animStep) {
        float diff = yRot - this.f_20883_;
        diff = ((diff % 360F) + 540F) % 360F - 180F;
        this.f_20883_ += diff * 0.3F;
        return animStep;
    }

    // ─── NBT ───
    @Override
    public void m_7380_(CompoundTag tag) {
        // Attribute names are saved as description ids, and effects and absorption are not saved,
        // while vanilla writes attribute registry ids and the active effects, so these tags do not
        // load into vanilla.
        tag.m_128350_("Health", m_21223_());
        tag.m_128376_("DeathTime", (short) f_20919_);
        ListTag list = new ListTag();
        for (AttributeInstance a : attributes.all()) {
            CompoundTag c = new CompoundTag();
            c.m_128359_("Name", a.m_22099_().m_22087_());
            c.m_128347_("Base", a.m_22115_());
            list.add(c);
        }
        tag.m_128365_("Attributes", list);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        ListTag list = tag.m_128437_("Attributes", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.m_128728_(i);
            for (AttributeInstance a : attributes.all())
                if (a.m_22099_().m_22087_().equals(c.m_128461_("Name"))) a.m_22100_(c.m_128459_("Base"));
        }
        if (tag.m_128441_("Health")) m_21153_(tag.m_128457_("Health"));
        this.f_20919_ = tag.m_128448_("DeathTime");
    }
}
