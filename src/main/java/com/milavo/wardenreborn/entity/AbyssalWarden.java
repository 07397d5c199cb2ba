/*
 * Runs a multi-phase boss as a small state machine driven from the server AI tick: a synced attack
 * state, a per-attack tick counter, per-attack cooldowns and a two-slot history of recent attacks.
 * When idle with a live target and the global cooldown spent, pickNextAttack makes a weighted roll
 * among the attacks that distance band, phase and config allow, or among a ranged and mobility set
 * once projectile hits or elevated-target ticks build up. tickAttack then hands each tick to one
 * method per state until it calls endAttack, finishBigAttack or startAttack to chain into another
 * state. Phase follows the health fraction and only rises, and each rise interrupts the current
 * attack with a phase roar. Incoming damage is filtered, reduced and capped, and death records the
 * city, credits the vanilla Warden kill and rolls its loot.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.event.AncientCityData;
import com.milavo.wardenreborn.network.WRNetwork;
import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRParticles;
import com.milavo.wardenreborn.registry.WRSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stats;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * The Abyssal Warden — a multi-phase boss. It picks weighted attacks by distance and phase, switches to
 * ranged and mobility attacks when it is being shot at or the target stays out of reach above it, and
 * can be staggered after a big attack that hits nothing.
 */
public class AbyssalWarden extends Monster implements GeoEntity {

    // Attack states -----------------------------------------------------------------------------
    public static final int NONE = 0;
    /**
     * Each state value doubles as an index into ATTACK_ANIMS and cooldowns, so every state must
     * stay below STATE_COUNT; NONE (0) has no animation, and endAttack never records a cooldown
     * for it.
     */
    public static final int EMERGE = 1;
    public static final int ROAR = 2;
    public static final int SWIPE = 3;
    public static final int SLAM = 4;
    public static final int SONIC = 5;
    public static final int ECHO = 6;
    public static final int SPIKES = 7;
    public static final int SEIZE = 8;
    public static final int BURROW = 9;
    public static final int EMERGE_ATTACK = 10;
    public static final int BEAM = 11;
    public static final int STAGGER = 12;
    public static final int PHASE_ROAR = 13;
    public static final int LEAP = 14;
    public static final int LEAP_LAND = 15;
    public static final int TOTEMS = 16;
    public static final int HARVEST = 17;
    public static final int GRASP = 18;
    /**
     * Size of every per-state array: one more than the highest state (GRASP = 18), so a new state
     * needs this raised and a name added to the animation table.
     */
    private static final int STATE_COUNT = 19;

    /** Height above the feet used as the origin of the beam and sonic attacks. */
    public static final double CHEST_HEIGHT = 2.2;

    /**
     * Attack state and phase are synced so that client code such as the animation controller and
     * the wisp particles can read them.
     */
    private static final EntityDataAccessor<Integer> DATA_STATE = SynchedEntityData.m_135353_(AbyssalWarden.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> DATA_PHASE = SynchedEntityData.m_135353_(AbyssalWarden.class, EntityDataSerializers.f_135028_);
    /**
     * Beam yaw and pitch are in degrees and length is in blocks; the server writes them while the
     * beam sweeps, and the length is set to 0 when the beam ends or is cut short.
     */
    private static final EntityDataAccessor<Float> DATA_BEAM_YAW = SynchedEntityData.m_135353_(AbyssalWarden.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BEAM_PITCH = SynchedEntityData.m_135353_(AbyssalWarden.class, EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_BEAM_LENGTH = SynchedEntityData.m_135353_(AbyssalWarden.class, EntityDataSerializers.f_135029_);

    // Animations --------------------------------------------------------------------------------
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    private static final RawAnimation RUN = RawAnimation.begin().thenLoop("run");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    /**
     * Indexed by attack state; slot 0 (NONE) is left null and is never read, because the
     * controller only looks up states above 0.
     */
    private static final RawAnimation[] ATTACK_ANIMS = new RawAnimation[STATE_COUNT];

    static {
        // Names are in state order, so the name at index i must match the constant whose value is
        // i. Play-and-hold keeps each clip on its last frame until the synced state changes.
        String[] names = {null, "emerge", "roar", "swipe", "slam", "sonic", "echo", "spikes", "seize",
                "burrow", "emerge_attack", "beam", "stagger", "phase_roar", "leap", "leap_land",
                "totems", "harvest", "grasp"};
        for (int i = 1; i < names.length; i++) ATTACK_ANIMS[i] = RawAnimation.begin().thenPlayAndHold(names[i]);
    }

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Created blue for phase 1; updatePhase and loading recolor it, and players are added and
     * removed as they start and stop tracking this entity.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237115_("entity.wardenreborn.abyssal_warden"),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);

    /**
     * Ticks since the current attack began; startAttack resets it to 0, and the server tick raises
     * it only when the attack did not chain into another state.
     */
    private int attackTicks;
    /**
     * Idle gap before the next attack may be picked. It starts at 40 ticks, counts down every
     * tick, and endAttack refills it with a random, phase-dependent value.
     */
    private int globalCooldown = 40;
    /**
     * Per-state cooldowns in ticks, counted down every tick and filled by endAttack,
     * finishBigAttack and a few attacks that set another state's slot directly.
     */
    private final int[] cooldowns = new int[STATE_COUNT];
    /**
     * The last two finished attacks, newest first; -1 matches no state. ready() rejects both, so
     * an attack gated by ready() cannot be picked again until two others have finished.
     */
    private final int[] recent = {-1, -1};
    /**
     * Persisted, so a reloaded boss does not replay its emerge.
     */
    private boolean emerged;
    /**
     * Persisted, so the per-player health scaling in beginFightIfNeeded is applied at most once.
     */
    private boolean fightStarted;
    /**
     * While true the hurt method returns false for all damage except the bypass-tagged kind.
     */
    private boolean burrowed;
    /**
     * Underground position during a burrow. It moves toward the target each tick and the mound
     * follows it; the boss itself only moves when it surfaces.
     */
    private Vec3 burrowPos = Vec3.f_82478_;
    private SculkMound mound;
    private Vec3 sonicDir = Vec3.f_82478_;
    /**
     * Set only when a target existed at the aim tick, so a sonic attack with no target never
     * fires.
     */
    private boolean sonicLocked;
    /**
     * Set when a slam, swipe, beam or leap-landing hit actually lands and cleared by startAttack;
     * finishBigAttack reads it to decide whether to stagger.
     */
    private boolean bigHit;
    private float beamYaw;
    /**
     * Sweep direction of the beam, +1 or -1, picked at random when the beam fires.
     */
    private float beamSweep = 1F;
    /**
     * Projectile hits counted while projectileDecay is above 0. Each hit sets the decay back to
     * 100 ticks, so the count resets after 100 ticks without a projectile hit.
     */
    private int projectileHits;
    private int projectileDecay;
    /**
     * Consecutive ticks the target has been more than 3 blocks above and more than 4 blocks away;
     * more than 60 switches the next pick to the ranged set.
     */
    private int elevatedTicks;
    /**
     * Where each player stood when the echo roar began listening, keyed by UUID; compared against
     * later positions.
     */
    private final Map<UUID, Vec3> echoPositions = new HashMap<>();
    /**
     * Players heard moving during the echo window; each gets one sonic wave when the window
     * closes.
     */
    private final List<UUID> heard = new ArrayList<>();
    /**
     * Entity held by the seize attack. It is cleared on throw, on release, or when it dies or is
     * removed.
     */
    private LivingEntity seized;
    private Vec3 leapFrom = Vec3.f_82478_;
    private Vec3 leapTo = Vec3.f_82478_;
    /**
     * Orbs spawned by the current harvest, launched one at a time in list order.
     */
    private final List<SoulOrb> orbs = new ArrayList<>();
    /**
     * Ground points marked by the current grasp, where the hands rise later.
     */
    private final List<Vec3> graspPoints = new ArrayList<>();
    /** The Ancient City this boss guards (0 = wandering). */
    private long cityKey;
    /**
     * Damage taken since the current grab; reaching 4% of max health releases the target and
     * staggers the boss.
     */
    private float seizeBreakDamage;

    /**
     * XP reward comes from config. Health, armor, toughness and attack damage are overwritten from
     * config on the server only, and health is then set to the new maximum so the boss spawns
     * full.
     */
    public AbyssalWarden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = WRConfig.xpReward.get();
        this.m_21530_();
        this.m_274367_(1.25F);
        // A path malus of -1 makes water and lava impassable for this mob's pathfinding.
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
        this.m_21441_(BlockPathTypes.LAVA, -1.0F);
        if (!level.f_46443_) {
            this.m_21051_(Attributes.f_22276_).m_22100_(WRConfig.bossHealth.get());
            this.m_21051_(Attributes.f_22284_).m_22100_(WRConfig.bossArmor.get());
            this.m_21051_(Attributes.f_22285_).m_22100_(WRConfig.bossArmorToughness.get());
            this.m_21051_(Attributes.f_22281_).m_22100_(WRConfig.meleeDamage.get());
            this.m_21153_(this.m_21233_());
        }
        this.bossEvent.m_7003_(true);
    }

    /**
     * Defaults for the attribute registry. The constructor overrides health, armor, toughness and
     * attack damage from config, so only speed, knockback resistance and follow range keep these
     * values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 700.0D)
                .m_22268_(Attributes.f_22279_, 0.215D)
                .m_22268_(Attributes.f_22281_, 20.0D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22285_, 8.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STATE, NONE);
        this.f_19804_.m_135372_(DATA_PHASE, 1);
        this.f_19804_.m_135372_(DATA_BEAM_YAW, 0F);
        this.f_19804_.m_135372_(DATA_BEAM_PITCH, 0F);
        this.f_19804_.m_135372_(DATA_BEAM_LENGTH, 0F);
    }

    // ---------------------------------------------------------------- State

    /** Tag this boss with the city it guards. */
    public void setCityKey(long key) {
        this.cityKey = key;
    }

    public int getAttackState() {
        return this.f_19804_.m_135370_(DATA_STATE);
    }

    public int getPhase() {
        return this.f_19804_.m_135370_(DATA_PHASE);
    }

    public float getBeamYaw() {
        return this.f_19804_.m_135370_(DATA_BEAM_YAW);
    }

    public float getBeamPitch() {
        return this.f_19804_.m_135370_(DATA_BEAM_PITCH);
    }

    public float getBeamLength() {
        return this.f_19804_.m_135370_(DATA_BEAM_LENGTH);
    }

    /** The beam's direction for a given yaw + pitch in degrees. */
    public static Vec3 beamDirection(float yaw, float pitch) {
        float yr = yaw * ((float) Math.PI / 180F);
        float pr = pitch * ((float) Math.PI / 180F);
        // Converts degrees to a unit vector where yaw 0 and pitch 0 point along +z and positive
        // pitch points down. For example, yaw 90 and pitch 0 give (-1, 0, 0), and pitch 30 gives a
        // y of -0.5.
        return new Vec3(-Mth.m_14031_(yr) * Mth.m_14089_(pr), -Mth.m_14031_(pr), Mth.m_14089_(yr) * Mth.m_14089_(pr));
    }

    // ---------------------------------------------------------------- Animation

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Blends over 4 ticks. Death wins first, then any attack animation, then running (phase 3)
        // or walking while moving, and idle otherwise.
        controllers.add(new AnimationController<>(this, "main", 4, state -> {
            if (this.m_21224_()) return state.setAndContinue(DEATH);
            int s = getAttackState();
            if (s > 0 && s < STATE_COUNT) return state.setAndContinue(ATTACK_ANIMS[s]);
            if (state.isMoving()) return state.setAndContinue(getPhase() >= 3 ? RUN : WALK);
            return state.setAndContinue(IDLE);
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ---------------------------------------------------------------- Goals / tick

    @Override
    protected void m_8099_() {
        // Chasing is the only movement goal and runs only while idle; attacks are started from the
        // server tick, not by goals.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new ChaseGoal());
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 16.0F));
        // Retaliation ignores damage from other bosses of this class and from minions.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this, AbyssalWarden.class, SculkSpawn.class));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public boolean m_6779_(LivingEntity target) {
        // Minions are never valid targets, even if they hurt the boss.
        return !(target instanceof SculkSpawn) && super.m_6779_(target);
    }

    @Override
    protected void m_8024_() {
        // Order matters: the boss bar tracks health every tick, and phase checks run before the
        // attack tick, so a phase roar started this tick is ticked at t = 0 right away. The emerge
        // is started the same way on the first tick.
        super.m_8024_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        if (!this.emerged) {
            this.emerged = true;
            startAttack(EMERGE);
        }

        decayCooldowns();
        updatePhase();
        trackCheese();

        int s = getAttackState();
        if (s != NONE) {
            tickAttack(s);
            // An attack that chained into another (startAttack reset the count) starts at tick 0.
            if (getAttackState() == s) this.attackTicks++;
        } else {
            // The first pick against a live target also starts the fight, which scales health
            // once.
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_() && this.globalCooldown <= 0) {
                beginFightIfNeeded();
                pickNextAttack(target);
            }
        }
    }

    /**
     * Counts every timer down by one per tick, even mid-attack. The heartbeat plays while a target
     * exists, every 28 ticks in phase 3 and every 46 ticks otherwise, keyed to the entity's tick
     * count.
     */
    private void decayCooldowns() {
        if (this.globalCooldown > 0) this.globalCooldown--;
        for (int i = 0; i < this.cooldowns.length; i++) if (this.cooldowns[i] > 0) this.cooldowns[i]--;
        if (this.projectileDecay > 0) this.projectileDecay--;
        else this.projectileHits = 0;
        if (this.m_5448_() != null && this.f_19797_ % (getPhase() == 3 ? 28 : 46) == 0)
            this.m_5496_(WRSounds.BOSS_HEARTBEAT.get(), 3F, getPhase() == 3 ? 1.15F : 0.95F);
    }

    /**
     * Phase is 1 above 70% health, 2 above 35%, and 3 otherwise; for example, 300 of 700 (0.43)
     * gives phase 2. A single hit can jump straight from 1 to 3, and healing never lowers the
     * phase.
     */
    private void updatePhase() {
        float frac = this.m_21223_() / this.m_21233_();
        int want = frac > 0.70F ? 1 : frac > 0.35F ? 2 : 3;
        if (want > getPhase()) {
            this.f_19804_.m_135381_(DATA_PHASE, want);
            this.bossEvent.m_6451_(want == 2 ? BossEvent.BossBarColor.GREEN : BossEvent.BossBarColor.WHITE);
            int s = getAttackState();
            // The emerge and phase roar are left running, since the hurt method refuses non-bypass
            // damage during both.
            if (s != EMERGE && s != PHASE_ROAR) {                  // interrupt the current attack for the phase roar
                // Releases any held entity, surfaces a burrow and clears the beam, so no attack's
                // side effects survive the interruption.
                releaseSeized(false);
                surfaceIfBurrowed();
                this.m_20242_(false);                              // restore gravity in case a leap was cut short
                setBeamLength(0F);
                startAttack(PHASE_ROAR);
            }
        }
    }

    /**
     * The squared-distance check of 16 means more than 4 blocks apart, and the target must also
     * stand more than 3 blocks above the boss's feet; any tick failing either check restarts the
     * count.
     */
    private void trackCheese() {
        LivingEntity t = this.m_5448_();
        if (t != null && t.m_20186_() - this.m_20186_() > 3.0D && this.m_20280_(t) > 16.0D) this.elevatedTicks++;
        else this.elevatedTicks = 0;
    }

    /**
     * Scales max health once, on the first attack pick. For example, base 700, scaling 0.5 and
     * three players within 32 blocks (two extra) give 700 × (1 + 2 × 0.5) = 1400, and health is
     * refilled to that.
     */
    private void beginFightIfNeeded() {
        if (this.fightStarted) return;
        this.fightStarted = true;
        double scaling = WRConfig.healthScalingPerPlayer.get();
        int extra = Math.max(0, nearbyPlayers(32).size() - 1);
        if (scaling > 0 && extra > 0) {
            double base = this.m_21051_(Attributes.f_22276_).m_22115_();
            this.m_21051_(Attributes.f_22276_).m_22100_(base * (1 + extra * scaling));
            this.m_21153_(this.m_21233_());
        }
    }

    /**
     * Uses a box inflated by the radius, so the corners reach farther than the radius. Spectators,
     * creative players and dead players are excluded.
     */
    private List<Player> nearbyPlayers(double radius) {
        return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(radius),
                p -> !p.m_5833_() && !p.m_7500_() && p.m_6084_());
    }

    // ---------------------------------------------------------------- Attack control

    private void startAttack(int state) {
        this.attackTicks = 0;
        this.bigHit = false;
        this.sonicLocked = false;
        this.f_19804_.m_135381_(DATA_STATE, state);
        this.m_21573_().m_26573_();
    }

    /**
     * Records the cooldown for the state being ended, shifts it into the history, and rolls the
     * idle gap: 26–43 ticks in phase 1, 18–31 in phase 2 and 12–21 in phase 3.
     */
    private void endAttack(int cooldown) {
        int s = getAttackState();
        if (s > 0 && s < STATE_COUNT) this.cooldowns[s] = cooldown;
        this.recent[1] = this.recent[0];
        this.recent[0] = s;
        this.globalCooldown = switch (getPhase()) {
            case 1 -> 26 + this.f_19796_.m_188503_(18);
            case 2 -> 18 + this.f_19796_.m_188503_(14);
            default -> 12 + this.f_19796_.m_188503_(10);
        };
        this.f_19804_.m_135381_(DATA_STATE, NONE);
    }

    /**
     * Off cooldown and not one of the last two attacks. The ranged set and the far band test only
     * the cooldown, so there an attack may repeat back to back.
     */
    private boolean ready(int s) {
        return this.cooldowns[s] == 0 && this.recent[0] != s && this.recent[1] != s;
    }

    /**
     * Bands by straight-line distance: up to 5 blocks is melee, up to 12 is mid range, and beyond
     * that is far. The ranged set replaces the bands when projectile hits or elevated ticks have
     * built up.
     */
    private void pickNextAttack(LivingEntity target) {
        double dist = this.m_20270_(target);
        int phase = getPhase();
        List<int[]> c = new ArrayList<>();        // {state, weight}
        // Both counters reset as soon as the ranged set is chosen, even if no attack in it turns
        // out to be available.
        boolean cheese = this.projectileHits >= 4 || this.elevatedTicks > 60;
        if (cheese) {
            offer(c, SONIC, 45, this.cooldowns[SONIC] == 0);
            offer(c, ECHO, 30, phase >= 2 && WRConfig.enableEcho.get() && this.cooldowns[ECHO] == 0);
            offer(c, BURROW, 60, phase >= 2 && WRConfig.enableBurrow.get() && this.cooldowns[BURROW] == 0);
            offer(c, LEAP, 40, WRConfig.enableLeap.get() && this.cooldowns[LEAP] == 0);
            offer(c, GRASP, 30, phase >= 2 && WRConfig.enableGrasp.get() && this.cooldowns[GRASP] == 0);
            this.projectileHits = 0;
            this.elevatedTicks = 0;
        } else if (dist <= 5.0D) {
            // SWIPE is always allowed, so the melee band never yields an empty list.
            offer(c, SWIPE, 40, true);
            offer(c, SLAM, 22, ready(SLAM));
            offer(c, SEIZE, 22, phase >= 2 && WRConfig.enableSeize.get() && ready(SEIZE));
            offer(c, SPIKES, 10, WRConfig.enableSpikes.get() && ready(SPIKES));
            // Roar is offered only when at least two players stand within 6 blocks.
            offer(c, ROAR, 30, this.cooldowns[ROAR] == 0 && nearbyPlayers(6).size() >= 2);
            offer(c, BEAM, 12, phase >= 3 && WRConfig.enableBeam.get() && ready(BEAM));
            offer(c, GRASP, 12, phase >= 2 && WRConfig.enableGrasp.get() && ready(GRASP));
            offer(c, HARVEST, 12, phase >= 2 && WRConfig.enableHarvest.get() && ready(HARVEST));
            offer(c, TOTEMS, 10, phase >= 2 && WRConfig.enableTotems.get() && ready(TOTEMS) && totemsAlive() < 2);
        } else if (dist <= 12.0D) {
            offer(c, SONIC, 26, ready(SONIC));
            offer(c, SPIKES, 26, WRConfig.enableSpikes.get() && ready(SPIKES));
            offer(c, SLAM, 16, ready(SLAM));
            offer(c, ECHO, 20, phase >= 2 && WRConfig.enableEcho.get() && ready(ECHO));
            offer(c, SEIZE, 14, phase >= 2 && WRConfig.enableSeize.get() && ready(SEIZE));
            offer(c, BURROW, 12, phase >= 2 && WRConfig.enableBurrow.get() && ready(BURROW));
            offer(c, BEAM, 22, phase >= 3 && WRConfig.enableBeam.get() && ready(BEAM));
            offer(c, LEAP, 22, WRConfig.enableLeap.get() && ready(LEAP));
            offer(c, GRASP, 18, phase >= 2 && WRConfig.enableGrasp.get() && ready(GRASP));
            offer(c, HARVEST, 18, phase >= 2 && WRConfig.enableHarvest.get() && ready(HARVEST));
            offer(c, TOTEMS, 14, phase >= 2 && WRConfig.enableTotems.get() && ready(TOTEMS) && totemsAlive() < 2);
        } else {
            offer(c, SONIC, 35, this.cooldowns[SONIC] == 0);
            offer(c, ECHO, 25, phase >= 2 && WRConfig.enableEcho.get() && this.cooldowns[ECHO] == 0);
            offer(c, BURROW, 35, phase >= 2 && WRConfig.enableBurrow.get() && this.cooldowns[BURROW] == 0);
            offer(c, LEAP, 40, WRConfig.enableLeap.get() && this.cooldowns[LEAP] == 0);
            offer(c, HARVEST, 20, phase >= 2 && WRConfig.enableHarvest.get() && this.cooldowns[HARVEST] == 0);
            offer(c, GRASP, 20, phase >= 2 && WRConfig.enableGrasp.get() && this.cooldowns[GRASP] == 0);
        }
        // With nothing offered, no attack starts and the global cooldown stays at 0, so the pick
        // is retried next tick.
        if (c.isEmpty()) return;
        int total = 0;
        for (int[] o : c) total += o[1];
        // Weighted roll, for example with SWIPE 40 and SLAM 22: the total is 62 and the roll is
        // 0–61. A roll of 30 gives 30 − 40 < 0, so SWIPE; a roll of 50 gives 10 after SWIPE, then
        // 10 − 22 < 0, so SLAM.
        int roll = this.f_19796_.m_188503_(total);
        for (int[] o : c) {
            roll -= o[1];
            if (roll < 0) {
                startAttack(o[0]);
                return;
            }
        }
    }

    private static void offer(List<int[]> list, int state, int weight, boolean allowed) {
        if (allowed) list.add(new int[]{state, weight});
    }

    // ---------------------------------------------------------------- Attack dispatch

    private void tickAttack(int s) {
        LivingEntity target = this.m_5448_();
        int t = this.attackTicks;
        switch (s) {
            case EMERGE -> tickEmerge(t);
            case ROAR -> tickRoar(t, target);
            case SWIPE -> tickSwipe(t, target);
            case SLAM -> tickSlam(t, target);
            case SONIC -> tickSonic(t, target);
            case ECHO -> tickEcho(t, target);
            case SPIKES -> tickSpikes(t, target);
            case SEIZE -> tickSeize(t, target);
            case BURROW -> tickBurrow(t, target);
            case EMERGE_ATTACK -> tickEmergeAttack(t);
            case BEAM -> tickBeam(t, target);
            case STAGGER -> tickStagger(t);
            case PHASE_ROAR -> tickPhaseRoar(t);
            case LEAP -> tickLeap(t, target);
            case LEAP_LAND -> tickLeapLand(t);
            case TOTEMS -> tickTotems(t, target);
            case HARVEST -> tickHarvest(t, target);
            case GRASP -> tickGrasp(t, target);
            default -> endAttack(0);
        }
    }

    // ---------------------------------------------------------------- Movement helpers

    private void faceTarget(LivingEntity target, float maxTurn) {
        if (target == null) return;
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float want = (float) (Mth.m_14136_(dz, dx) * (180F / (float) Math.PI)) - 90F;
        this.m_146922_(Mth.m_14148_(this.m_146908_(), want, maxTurn));
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
    }

    /** While attacking, body and head rotation are locked to the entity's yaw. */
    @Override
    protected float m_5632_(float yRot, float animStep) {
        if (getAttackState() == NONE) return super.m_5632_(yRot, animStep);
        this.f_20883_ = this.m_146908_();
        // Keeping the old body yaw equal to the old entity yaw means no body turn is interpolated
        // while an attack holds rotation.
        this.f_20884_ = this.f_19859_;
        this.f_20885_ = this.m_146908_();
        return animStep;
    }

    /** World position of the chest (beam and sonic origin). */
    public Vec3 chestPos() {
        return new Vec3(this.m_20185_(), this.m_20186_() + CHEST_HEIGHT, this.m_20189_());
    }

    /**
     * A point dist blocks ahead along the body yaw at foot height; the melee, slam and seize hit
     * areas are built from it.
     */
    private Vec3 forward(double dist) {
        Vec3 f = Vec3.m_82498_(0F, this.f_20883_);
        return this.m_20182_().m_82549_(f.m_82490_(dist));
    }

    /**
     * Every attack's damage passes through the config multiplier here.
     */
    private float dmg(double base) {
        return (float) (base * WRConfig.damageMultiplier.get());
    }

    /**
     * Screen shake is sent through the mod's network helper to players within the radius; it does
     * nothing on the client.
     */
    private void shake(float strength, int duration, double radius) {
        if (this.m_9236_() instanceof ServerLevel server)
            WRNetwork.sendShake(server, this.m_20185_(), this.m_20186_(), this.m_20189_(), radius, strength, duration);
    }

    private boolean isAlly(Entity e) {
        return e instanceof AbyssalWarden || e instanceof SculkSpawn;
    }

    /**
     * Shared filter for all area hits: it excludes the boss itself, other bosses, minions, dead
     * entities, and creative or spectator players.
     */
    private boolean valid(LivingEntity e) {
        return e != this && !isAlly(e) && e.m_6084_()
                && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    /** Apply velocity knockback immediately (and resync the player) so hits actually fling on impact. */
    private void push(LivingEntity e, Vec3 v) {
        e.m_5997_(v.f_82479_, v.f_82480_, v.f_82481_);
        // Marks the entity so its new velocity is sent to clients.
        e.f_19864_ = true;
        // Players own their client-side motion, so they also get an explicit motion packet to feel
        // the fling on the same tick.
        if (e instanceof ServerPlayer sp) sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(sp));
    }

    // ---------------------------------------------------------------- Attack behaviours

    // EMERGE — an eruption from the ground when the boss first becomes active.
    private void tickEmerge(int t) {
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_EMERGE.get(), 4F, 1.0F);
            shake(0.4F, 70, 32);
        }
        if (t % 4 == 0 && t < 50) groundDebris(24, 1.0D);
        if (t == 62) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 4F, 0.9F);
            shake(0.9F, 25, 40);
            spawnEchoPulse(16F, 18);
        }
        if (t >= 80) endAttack(0);
    }

    // ROAR — damage, daze and shove every nearby player.
    private void tickRoar(int t, LivingEntity target) {
        faceTarget(target, 10F);
        if (t == 0) this.m_5496_(WRSounds.BOSS_ROAR.get(), 4F, 1.0F);
        if (t == 18) {
            shake(0.7F, 20, 30);
            spawnEchoPulse(8F, 10);
            for (Player p : nearbyPlayers(7)) {
                p.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.meleeDamage.get() * 0.5));
                Vec3 away = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                push(p, new Vec3(away.f_82479_ * 1.8, 0.6, away.f_82481_ * 1.8));
                p.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 80, 0));
            }
        }
        if (t >= 40) endAttack(300);
    }

    // SWIPE — two arcs at close range: a narrow heavy one, then a wide one with stronger knockback.
    private void tickSwipe(int t, LivingEntity target) {
        faceTarget(target, t < 10 ? 20F : 6F);
        // Lunge forward when the target is at the edge of reach.
        if (t == 3 && target != null && m_20270_(target) > 3.5D) {
            Vec3 d = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            this.m_20334_(d.f_82479_ * 0.8, 0.2, d.f_82481_ * 0.8);
            this.f_19812_ = true;
        }
        if (t == 12) {
            this.m_5496_(WRSounds.BOSS_ATTACK.get(), 3F, 0.8F);
            // A minDot of 0.55 is a cone of about ±57° around the facing, hitting for 1.3× melee
            // with knockback 0.6.
            meleeArc(5.5D, 0.55D, WRConfig.meleeDamage.get() * 1.3, 0.6D);
            shake(0.75F, 12, 20);
        }
        if (t == 26) {
            this.m_5496_(WRSounds.BOSS_ATTACK.get(), 3F, 1.1F);
            // A minDot of 0 covers the whole front half-plane (±90°) for 0.8× melee, with the
            // stronger knockback of 1.3.
            meleeArc(5.0D, 0.0D, WRConfig.meleeDamage.get() * 0.8, 1.3D);
            shake(0.3F, 6, 16);
        }
        if (t >= 40) endAttack(0);
    }

    /** Melee hits within a facing-dependent cone ahead of the boss. */
    private void meleeArc(double range, double minDot, double damage, double knock) {
        Vec3 facing = Vec3.m_82498_(0F, this.f_20883_);
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(range, 3, range), this::valid)) {
            Vec3 to = e.m_20182_().m_82546_(this.m_20182_());
            Vec3 flat = new Vec3(to.f_82479_, 0, to.f_82481_);
            if (flat.m_82553_() > range) continue;
            if (Math.abs(to.f_82480_) > 4.0D) continue;
            // An entity directly above or below has a zero flat vector, which normalizes to zero;
            // its dot of 0 passes only when minDot is 0 or less.
            if (facing.m_82526_(flat.m_82541_()) < minDot) continue;
            if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(damage))) {
                Vec3 n = flat.m_82541_();
                push(e, new Vec3(n.f_82479_ * knock, 0.35, n.f_82481_ * knock));
                this.bigHit = true;
            }
        }
    }

    // SLAM — telegraphed ground pound: direct hit, shockwave, echo pulse, debris.
    private void tickSlam(int t, LivingEntity target) {
        if (t < 18) faceTarget(target, 14F);
        if (t == 2) this.m_5496_(WRSounds.BOSS_ROAR.get(), 2.5F, 1.4F);
        if (t == 24) {
            this.m_5496_(WRSounds.BOSS_SLAM.get(), 4F, 1.0F);
            shake(1.3F, 26, 32);
            Vec3 hand = forward(2.6);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(hand, hand).m_82377_(2.2, 2.0, 2.2), this::valid)) {
                if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.slamDamage.get() * 1.4))) {
                    push(e, new Vec3(0, 0.8, 0));
                    bigHit = true;
                }
            }
            m_9236_().m_7967_(new Shockwave(m_9236_(), this, hand, WRConfig.slamRadius.get().floatValue(), 16, dmg(WRConfig.slamDamage.get())));
            m_9236_().m_7967_(new EchoPulse(m_9236_(), hand.m_82520_(0, 0.1, 0), WRConfig.slamRadius.get().floatValue(), 18));
            groundDebris(40, 1.6D);
        }
        // Ends at 50 with a 200-tick cooldown and a 60% stagger chance if the direct hit landed on
        // nothing.
        if (t >= 50) finishBigAttack(SLAM, 200, 0.6F);
    }

    /** A big attack that hit nothing may leave the boss staggered; otherwise it ends normally. */
    private void finishBigAttack(int state, int cooldown, float staggerChance) {
        if (!bigHit && this.f_19796_.m_188501_() < staggerChance) {
            // endAttack is skipped here, so the cooldown and history are recorded by hand for the
            // big attack. STAGGER's own end later pushes STAGGER into the history, leaving the big
            // attack in the second slot for one more pick.
            this.cooldowns[state] = cooldown;
            this.recent[1] = this.recent[0];
            this.recent[0] = state;
            startAttack(STAGGER);
        } else {
            endAttack(cooldown);
        }
    }

    // SONIC BOOM — charge, lock the aim, then fire a sonic wave at the target.
    private void tickSonic(int t, LivingEntity target) {
        if (t == 0) this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 3.5F, 1.0F);
        if (t < 24) faceTarget(target, 12F);
        if (t == 24 && target != null) {
            sonicDir = target.m_146892_().m_82546_(chestPos()).m_82541_();
            sonicLocked = true;
        }
        if (t == 32 && sonicLocked) {
            this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 4F, 1.0F);
            shake(0.5F, 12, 30);
            fireSonicWave(sonicDir, dmg(WRConfig.sonicBoomDamage.get()));
        }
        if (t >= 45) endAttack(120);
    }

    private void fireSonicWave(Vec3 dir, float damage) {
        // The wave spawns 1.2 blocks out from the chest along the aim, clear of the boss's own
        // body.
        m_9236_().m_7967_(new SonicWave(m_9236_(), this, chestPos().m_82549_(dir.m_82490_(1.2)), dir, damage));
    }

    private void spawnEchoPulse(float radius, int life) {
        m_9236_().m_7967_(new EchoPulse(m_9236_(), this.m_20182_().m_82520_(0, 0.1, 0), radius, life));
    }

    // ECHOLOCATION ROAR — players who move or jump during the listening window are marked and
    // hit by a sonic wave; sneaking over a short distance stays unheard.
    private void tickEcho(int t, LivingEntity target) {
        faceTarget(target, 6F);
        if (t == 0) this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 2.5F, 0.6F);
        if (t == 20) {
            this.m_5496_(WRSounds.BOSS_ECHO.get(), 4F, 1.0F);
            spawnEchoPulse(24F, 20);
            echoPositions.clear();
            heard.clear();
            for (Player p : nearbyPlayers(26)) {
                // Only players present at the snapshot are tracked; anyone arriving later has no
                // start point and is skipped.
                echoPositions.put(p.m_20148_(), p.m_20182_());
                p.m_5661_(Component.m_237115_("message.wardenreborn.listening"), true);
            }
        }
        if (t > 20 && t < 44) {
            for (Player p : nearbyPlayers(26)) {
                Vec3 start = echoPositions.get(p.m_20148_());
                if (start == null || heard.contains(p.m_20148_())) continue;
                // Horizontal drift counts when it exceeds 0.7, unless the player is sneaking and
                // has moved less than 2.5, so a sneaking drift of 2.0 is quiet and one of 3.0 is
                // heard. An upward speed above 0.3, as from a jump, is always heard.
                double moved = Math.sqrt(Math.pow(p.m_20185_() - start.f_82479_, 2) + Math.pow(p.m_20189_() - start.f_82481_, 2));
                boolean quiet = p.m_6144_() && moved < 2.5;
                if ((moved > 0.7 && !quiet) || p.m_20184_().f_82480_ > 0.3) {
                    heard.add(p.m_20148_());
                    p.m_5661_(Component.m_237115_("message.wardenreborn.heard"), true);
                    this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 2F, 1.6F);
                }
            }
        }
        if (t == 44) {
            for (UUID id : heard) {
                // Heard players are looked up again by UUID; a player who left the level is null
                // and is skipped.
                Player p = m_9236_().m_46003_(id);
                if (p != null && valid(p)) {
                    // Each heard player gets a separate wave at 0.8× sonic damage plus a 100-tick
                    // daze.
                    fireSonicWave(p.m_146892_().m_82546_(chestPos()).m_82541_(), dmg(WRConfig.sonicBoomDamage.get() * 0.8));
                    p.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 100, 0));
                }
            }
            if (!heard.isEmpty()) this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 4F, 0.8F);
        }
        if (t >= 50) endAttack(260);
    }

    // SCULK SPIKES — a line toward the target, or from Phase 2 on sometimes a ring around each nearby player.
    private void tickSpikes(int t, LivingEntity target) {
        if (t < 14) faceTarget(target, 15F);
        if (t == 0) this.m_5496_(WRSounds.BOSS_SPIKES.get(), 3.5F, 0.9F);
        if (t == 14 && target != null) {
            boolean trap = getPhase() >= 2 && this.f_19796_.m_188499_();
            if (trap) {     // TRAP pattern: rings around each nearby player
                for (Player p : nearbyPlayers(18)) {
                    // Ten spikes at 36° steps on a 3.2-block ring around each player within 18
                    // blocks, with warmup 14, plus a center spike with warmup 20.
                    for (int i = 0; i < 10; i++) {
                        double a = 2 * Math.PI * i / 10;
                        spawnSpike(p.m_20185_() + Math.cos(a) * 3.2, p.m_20186_(), p.m_20189_() + Math.sin(a) * 3.2, 14);
                    }
                    spawnSpike(p.m_20185_(), p.m_20186_(), p.m_20189_(), 20);
                }
            } else {        // line through the target
                Vec3 d = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_()).m_82541_();
                for (int i = 0; i < 15; i++) {
                    // Fifteen spikes run from 2.0 to 2.0 + 14 × 1.35 = 20.9 blocks out, with
                    // warmups from 6 to 20, so they rise outward in sequence.
                    double k = 2.0 + i * 1.35;
                    spawnSpike(this.m_20185_() + d.f_82479_ * k, this.m_20186_(), this.m_20189_() + d.f_82481_ * k, 6 + i);
                }
            }
        }
        if (t >= 45) endAttack(160);
    }

    /**
     * A spike is silently skipped where no ground is found.
     */
    private void spawnSpike(double x, double y, double z, int warmup) {
        double ground = findGroundY(x, y, z);
        if (Double.isNaN(ground)) return;
        m_9236_().m_7967_(new SculkSpike(m_9236_(), x, ground, z, warmup, this,
                dmg(WRConfig.spikeDamage.get())));
    }

    /** Walks down from two blocks above the given y to the first open block standing on a solid one; NaN if none found. */
    private double findGroundY(double x, double y, double z) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(Mth.m_14107_(x), Mth.m_14107_(y + 2), Mth.m_14107_(z));
        // Checks 10 cells, from y + 2 down to y − 7, and returns the integer y of the open cell.
        // Open means an empty collision shape, so cells with non-colliding plants count as open.
        // For example, feet at 64 on a solid block at 63: cell 66 (air above air) continues, cell
        // 65 continues, and cell 64 has solid below, so the result is 64.
        for (int i = 0; i < 10; i++) {
            BlockState here = m_9236_().m_8055_(pos);
            BlockPos below = pos.m_7495_();
            if (here.m_60812_(m_9236_(), pos).m_83281_() && !m_9236_().m_8055_(below).m_60812_(m_9236_(), below).m_83281_())
                return pos.m_123342_();
            pos.m_122184_(0, -1, 0);
        }
        return Double.NaN;
    }

    // SCULK SEIZE (Phase 2+) — grab the nearest entity in reach, hold it, then throw it. Enough damage to the boss breaks the hold.
    private void tickSeize(int t, LivingEntity target) {
        if (t < 10) faceTarget(target, 18F);
        if (t == 4) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 2.5F, 1.5F);
            if (target != null && this.m_20270_(target) > 3.0D) {   // gap-close lunge
                Vec3 d = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                this.m_20334_(d.f_82479_ * 1.0, 0.15, d.f_82481_ * 1.0);
                this.f_19812_ = true;
            }
        }
        if (t == 10) {
            Vec3 hand = forward(2.4).m_82520_(0, 1.4, 0);
            LivingEntity best = null;
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(hand, hand).m_82377_(1.9, 1.8, 1.9), this::valid)) {
                // Picks the valid entity closest to a point 2.4 ahead and 1.4 up, skipping
                // anything taller than 3 blocks.
                if (e.m_20206_() > 3F) continue;   // too tall to grab
                if (best == null || e.m_20238_(hand) < best.m_20238_(hand)) best = e;
            }
            if (best != null) {
                seized = best;
                seizeBreakDamage = 0F;
                this.m_5496_(WRSounds.BOSS_ATTACK.get(), 3F, 0.6F);
                if (best instanceof Player p) p.m_5661_(Component.m_237115_("message.wardenreborn.seized"), true);
            }
        }
        if (seized != null) {
            // A held entity that dies or is removed is dropped; the attack then ends at 30 if that
            // tick is still ahead, otherwise at 60.
            if (!seized.m_6084_() || seized.m_213877_()) {
                seized = null;
            } else if (t > 10 && t < 40) {
                Vec3 hold = forward(1.9).m_82520_(0, 2.2, 0);
                // The held entity is teleported each tick with its center at the hold point, with
                // velocity and fall distance cleared so the drop after release starts fresh.
                seized.m_6021_(hold.f_82479_, hold.f_82480_ - seized.m_20206_() / 2F, hold.f_82481_);
                seized.m_20256_(Vec3.f_82478_);
                seized.f_19789_ = 0F;
                // Squeeze damage on ticks 18, 22, 26, 30, 34 and 38 (six hits) at 0.25× melee.
                if (t % 4 == 2 && t >= 18) seized.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.meleeDamage.get() * 0.25));
            } else if (t == 40) {
                // The throw goes 40° off the body yaw, at speed 2.2 outward and 0.9 up, after 0.9×
                // melee damage.
                Vec3 f = Vec3.m_82498_(0F, this.f_20883_ + 40F);
                seized.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.meleeDamage.get() * 0.9));
                push(seized, new Vec3(f.f_82479_ * 2.2, 0.9, f.f_82481_ * 2.2));
                this.m_5496_(WRSounds.BOSS_SLAM.get(), 3F, 1.3F);
                shake(0.9F, 14, 24);
                seized = null;
            }
        } else if (t == 30) {
            endAttack(240);
            return;
        }
        if (t >= 60) endAttack(240);
    }

    /**
     * Drops the held entity with a small upward nudge. Only the damage break passes true: that
     * sets a 300-tick SEIZE cooldown and starts STAGGER without calling endAttack, so SEIZE is not
     * added to the history.
     */
    private void releaseSeized(boolean stagger) {
        if (seized != null) {
            push(seized, new Vec3(0, 0.3, 0));
            seized = null;
            if (stagger) {
                this.cooldowns[SEIZE] = 300;
                startAttack(STAGGER);
            }
        }
    }

    // BURROW (Phase 2+) — vanish underground, move a mound toward the target, then surface under it.
    private void tickBurrow(int t, LivingEntity target) {
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_BURROW.get(), 3.5F, 1.0F);
            this.burrowPos = this.m_20182_();
        }
        if (t < 25 && t % 3 == 0) groundDebris(16, 0.8D);
        if (t == 25) {
            this.burrowed = true;
            this.m_6842_(true);
            this.mound = new SculkMound(m_9236_(), this.burrowPos);
            m_9236_().m_7967_(this.mound);
        }
        if (t > 25) {
            // With the target gone, the boss surfaces where its body has stood all along, at the
            // dig site.
            if (target == null || !target.m_6084_()) {
                surfaceAt(this.m_20182_());
                return;
            }
            Vec3 to = new Vec3(target.m_20185_() - burrowPos.f_82479_, 0, target.m_20189_() - burrowPos.f_82481_);
            // Surfaces once within 1.4 blocks horizontally or after tick 110. For example, a
            // target 20 blocks away in phase 2 is reached at 0.45 per tick in about 44 ticks, near
            // tick 70.
            if (to.m_82553_() < 1.4 || t > 110) {
                surfaceAt(new Vec3(burrowPos.f_82479_, target.m_20186_(), burrowPos.f_82481_));
                return;
            }
            double speed = getPhase() >= 3 ? 0.55 : 0.45;
            burrowPos = burrowPos.m_82549_(to.m_82541_().m_82490_(speed));
            // The mound's height snaps to ground searched near the target's y, and keeps the
            // previous y where none is found.
            double gy = findGroundY(burrowPos.f_82479_, target.m_20186_(), burrowPos.f_82481_);
            if (!Double.isNaN(gy)) burrowPos = new Vec3(burrowPos.f_82479_, gy, burrowPos.f_82481_);
            if (mound != null) mound.m_6034_(burrowPos.f_82479_, burrowPos.f_82480_, burrowPos.f_82481_);
            if (t % 8 == 0) this.m_5496_(WRSounds.BOSS_BURROW.get(), 1.5F, 1.3F);
        }
    }

    /**
     * Teleports onto ground near the given point, or to its raw y if none is found, removes the
     * mound and chains into the breach. burrowed stays true until the breach's tick 10, so the
     * wind-up is still immune.
     */
    private void surfaceAt(Vec3 pos) {
        double ground = findGroundY(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        this.m_6021_(pos.f_82479_, Double.isNaN(ground) ? pos.f_82480_ : ground, pos.f_82481_);
        if (mound != null) {
            mound.m_146870_();
            mound = null;
        }
        startAttack(EMERGE_ATTACK);
    }

    /**
     * Cleanup for interruptions (phase change and death). Unlike surfaceAt, it leaves the boss
     * where it stands.
     */
    private void surfaceIfBurrowed() {
        this.burrowed = false;
        this.m_6842_(false);
        if (mound != null) {
            mound.m_146870_();
            mound = null;
        }
    }

    // THE BREACH (Emerge Attack) — erupt from the ground where the burrow ended.
    private void tickEmergeAttack(int t) {
        if (t == 0) {
            m_9236_().m_7967_(new LeapMarker(m_9236_(), this.m_20182_(), 3.0F, 20));
            this.m_5496_(WRSounds.BOSS_BURROW.get(), 3F, 0.7F);
            shake(0.4F, 18, 24);
        }
        if (t < 10 && t % 2 == 0) groundDebris(18 + t * 3, 0.6 + t * 0.08);
        if (t == 10) {
            this.burrowed = false;
            this.m_6842_(false);
            this.m_5496_(WRSounds.BOSS_ERUPT.get(), 4.5F, 1.0F);
            shake(0.7F, 10, 26);
            groundDebris(60, 1.2D);
        }
        if (t == 18) {
            shake(1.4F, 22, 30);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(4.5, 3, 4.5), this::valid)) {
                if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.slamDamage.get()))) {
                    Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    push(e, new Vec3(away.f_82479_ * 0.8, 1.1, away.f_82481_ * 0.8));
                }
            }
            m_9236_().m_7967_(new Shockwave(m_9236_(), this, this.m_20182_(), 6.0F, 10, dmg(WRConfig.slamDamage.get() * 0.6)));
            m_9236_().m_7967_(new EchoPulse(m_9236_(), this.m_20182_().m_82520_(0, 0.1, 0), 8F, 16));
            groundDebris(80, 2.0D);
        }
        if (t >= 40) {
            // endAttack records EMERGE_ATTACK with no cooldown, so the burrow's own 350-tick
            // cooldown is set separately afterwards.
            endAttack(0);
            this.cooldowns[BURROW] = 350;
        }
    }

    // SCULK BEAM — hold still, charge, then sweep a beam across an arc. Blocks stop the beam.
    private void setBeamLength(float len) {
        this.f_19804_.m_135381_(DATA_BEAM_LENGTH, len);
    }

    /**
     * Pathing is stopped and horizontal speed damped to 40% every tick so the boss stays planted.
     * Aiming runs from tick 0 to 29, the sweep from 30 to 105, the beam clears at 106, and the
     * beam ends at 120 with a 500-tick cooldown and a certain stagger if nothing was hit.
     */
    private void tickBeam(int t, LivingEntity target) {
        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0.4, 1.0, 0.4));
        if (t == 0) this.m_5496_(WRSounds.BOSS_BEAM_CHARGE.get(), 4F, 0.7F);
        if (t < 30) {
            faceTarget(target, 10F);
            if (target != null) {
                Vec3 to = target.m_146892_().m_82546_(chestPos());
                double horiz = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
                // A target below the chest gives a positive, downward pitch. For example, 10
                // blocks out and 5 down gives atan2(−5, 10) ≈ −26.6°, so pitch 26.6. The pitch is
                // clamped from −30 (up) to 40 (down) and stays fixed during the sweep.
                float pitch = (float) -Math.toDegrees(Mth.m_14136_(to.f_82480_, horiz));
                this.f_19804_.m_135381_(DATA_BEAM_PITCH, Mth.m_14036_(pitch, -30F, 40F));
            }
        }
        if (t == 30) {
            beamSweep = this.f_19796_.m_188499_() ? 1F : -1F;
            // The sweep starts 50° to one side of the body yaw and crosses to the other side.
            beamYaw = this.f_20883_ - 50F * beamSweep;
            this.m_5496_(WRSounds.BOSS_BEAM_FIRE.get(), 4F, 1.0F);
            shake(0.35F, 76, 30);
        }
        if (t >= 30 && t <= 105) {
            // Turns 100° across 75 ticks. For example, body yaw 0 with sweep +1 goes from −50 at
            // tick 30 through 0 near tick 67 to +50 at 105. The whole body turns with the beam.
            float yaw = beamYaw + 100F * ((t - 30) / 75F) * beamSweep;
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            this.f_19804_.m_135381_(DATA_BEAM_YAW, yaw);
            sweepBeam(yaw, getBeamPitch(), t);
        }
        if (t == 106) setBeamLength(0F);
        if (t >= 120) finishBigAttack(BEAM, 500, 1.0F);
    }

    /**
     * Casts from the chest for up to 26 blocks, stopping at block colliders and passing through
     * fluids; the length reaching the stop point is synced. Damage is checked every third tick
     * against entities whose box center is within 1.3 blocks of the beam.
     */
    private void sweepBeam(float yaw, float pitch, int t) {
        Vec3 dir = beamDirection(yaw, pitch);
        Vec3 from = chestPos();
        Vec3 maxEnd = from.m_82549_(dir.m_82490_(26.0));
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, maxEnd, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? maxEnd : hit.m_82450_();
        setBeamLength((float) from.m_82554_(end));

        if (t % 3 == 0) {
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, new AABB(from, end).m_82400_(1.5), this::valid)) {
                if (distanceToSegment(e.m_20191_().m_82399_(), from, end) < 1.3) {
                    if (e.m_6469_(this.m_269291_().m_269285_(this), dmg(WRConfig.beamDamage.get()))) bigHit = true;
                }
            }
        }
        if (t % 4 == 0 && m_9236_() instanceof ServerLevel server)
            server.m_8767_(ParticleTypes.f_235898_, end.f_82479_, end.f_82480_, end.f_82481_, 3, 0.3, 0.3, 0.3, 0.03);
    }

    /**
     * Projects p onto the segment, clamps the fraction to [0, 1] and measures to that point; len
     * is the squared length. For example, a = (0,0,0), b = (10,0,0): p = (5,1,0) gives k 0.5 and
     * distance 1, while p = (12,1,0) gives k 1.2, clamped to 1, and distance √5 ≈ 2.24.
     */
    static double distanceToSegment(Vec3 p, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        double len = ab.m_82556_();
        if (len < 1.0E-6) return p.m_82554_(a);
        double k = Mth.m_14008_(p.m_82546_(a).m_82526_(ab) / len, 0, 1);
        return p.m_82554_(a.m_82549_(ab.m_82490_(k)));
    }

    // STAGGER — the boss stands still and takes extra damage; follows a missed big attack or a broken seize.
    private void tickStagger(int t) {
        this.m_21573_().m_26573_();
        if (t == 0) this.m_5496_(WRSounds.BOSS_HURT.get(), 3F, 0.6F);
        if (t >= 70) endAttack(0);
    }

    // WARDEN'S LEAP — arcing pounce onto the target's position after a marked telegraph.
    private void tickLeap(int t, LivingEntity target) {
        if (t < 10) faceTarget(target, 20F);
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 3F, 1.3F);
            leapFrom = this.m_20182_();
            Vec3 aim = target != null ? target.m_20182_() : this.m_20182_();
            Vec3 flat = new Vec3(aim.f_82479_ - leapFrom.f_82479_, 0, aim.f_82481_ - leapFrom.f_82481_);
            double d = Math.min(flat.m_82553_(), 18.0);
            Vec3 land = flat.m_82556_() < 1.0E-4 ? leapFrom : leapFrom.m_82549_(flat.m_82541_().m_82490_(d));
            double gy = findGroundY(land.f_82479_, aim.f_82480_, land.f_82481_);
            leapTo = new Vec3(land.f_82479_, Double.isNaN(gy) ? aim.f_82480_ : gy, land.f_82481_);
            m_9236_().m_7967_(new LeapMarker(m_9236_(), leapTo, 4.5F, 34));
        }
        if (t == 10) {
            this.m_20242_(true);
            this.m_5496_(WRSounds.BOSS_LEAP.get(), 4F, 1.0F);
            groundDebris(30, 1.0D);
            shake(0.5F, 8, 20);
        }
        if (t >= 10 && t <= 28) {
            double k = (t - 10) / 18.0;
            // The peak height is 6 plus 15% of the 3D jump distance, so an 18-block level leap
            // peaks 8.7 blocks up, at tick 19.
            double h = 6.0 + leapFrom.m_82554_(leapTo) * 0.15;
            // 4k(1 − k) rises from 0 to 1 at mid flight and back to 0. Setting the velocity to the
            // offset from the current position puts the boss on the curve each tick unless it
            // collides.
            Vec3 want = leapFrom.m_165921_(leapTo, k).m_82520_(0, h * 4.0 * k * (1.0 - k), 0);
            this.m_20256_(want.m_82546_(this.m_20182_()));
            this.f_19812_ = true;
        }
        if (t >= 28) {
            this.m_20242_(false);
            this.m_20256_(Vec3.f_82478_);
            startAttack(LEAP_LAND);
        }
    }

    /**
     * The landing hits for 1.6× slam damage within a 4.5-block box and spawns a 7.5-block
     * shockwave. At tick 30, LEAP rather than LEAP_LAND gets the 260-tick cooldown and the history
     * entry, with a 50% stagger chance on a miss.
     */
    private void tickLeapLand(int t) {
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_LAND.get(), 5F, 1.0F);
            shake(1.7F, 30, 36);
            for (LivingEntity e : m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82377_(4.5, 2.5, 4.5), this::valid)) {
                if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.slamDamage.get() * 1.6))) {
                    Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    push(e, new Vec3(away.f_82479_ * 1.2, 0.9, away.f_82481_ * 1.2));
                    bigHit = true;
                }
            }
            m_9236_().m_7967_(new Shockwave(m_9236_(), this, this.m_20182_(), 7.5F, 12, dmg(WRConfig.slamDamage.get())));
            m_9236_().m_7967_(new EchoPulse(m_9236_(), this.m_20182_().m_82520_(0, 0.1, 0), 10F, 18));
            groundDebris(60, 2.0D);
        }
        if (t >= 30) {
            this.cooldowns[LEAP] = 260;
            finishBigAttack(LEAP, 260, 0.5F);
        }
    }

    /**
     * Counts totems in a box reaching 32 blocks from the boss, including ones raised by other
     * bosses.
     */
    private int totemsAlive() {
        return m_9236_().m_45976_(ShriekerTotem.class, this.m_20191_().m_82400_(32)).size();
    }

    // SCULK TOTEMS — raise shrieker totems in a ring around the boss, up to three alive at once.
    private void tickTotems(int t, LivingEntity target) {
        faceTarget(target, 8F);
        if (t == 0) this.m_5496_(WRSounds.BOSS_ROAR.get(), 3.5F, 0.7F);
        if (t == 16 && m_9236_() instanceof ServerLevel server) {
            this.m_5496_(WRSounds.BOSS_SLAM.get(), 3F, 1.2F);
            shake(0.8F, 14, 24);
            int want = Math.max(0, 3 - totemsAlive());
            for (int i = 0; i < want; i++) {
                for (int attempt = 0; attempt < 10; attempt++) {
                    double a = 2 * Math.PI * (i + this.f_19796_.m_188500_() * 0.5) / Math.max(1, want);
                    double r = 5 + this.f_19796_.m_188500_() * 4;
                    double x = this.m_20185_() + Math.cos(a) * r;
                    double z = this.m_20189_() + Math.sin(a) * r;
                    double gy = findGroundY(x, this.m_20186_(), z);
                    if (Double.isNaN(gy)) continue;
                    ShriekerTotem totem = WREntities.SHRIEKER_TOTEM.get().m_20615_(server);
                    // If the entity cannot be created, this totem's tries stop.
                    if (totem == null) break;
                    totem.m_7678_(x, gy, z, this.f_19796_.m_188501_() * 360F, 0F);
                    if (server.m_45786_(totem)) {
                        // Delays of i × 23 ticks (0, 23, 46) keep the totems from acting in
                        // unison.
                        totem.setup(this, dmg(WRConfig.sonicBoomDamage.get() * 0.5), i * 23);
                        server.m_7967_(totem);
                        break;
                    }
                }
            }
        }
        if (t >= 40) endAttack(700);
    }

    // THE DEEP-DARK'S HARVEST — a ring of soul orbs, launched one at a time at random nearby players.
    private void tickHarvest(int t, LivingEntity target) {
        faceTarget(target, 6F);
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_BEAM_CHARGE.get(), 3F, 1.3F);
            orbs.clear();
        }
        if (t == 10) {
            int n = getPhase() >= 3 ? 8 : 6;
            for (int i = 0; i < n; i++) {
                SoulOrb orb = new SoulOrb(m_9236_(), this, i, n, dmg(WRConfig.sonicBoomDamage.get() * 0.45));
                orbs.add(orb);
                m_9236_().m_7967_(orb);
            }
            spawnEchoPulse(5F, 10);
        }
        if (t >= 40 && (t - 40) % 5 == 0) {
            List<Player> players = nearbyPlayers(24);
            for (SoulOrb orb : orbs) {
                if (orb.m_213877_() || orb.isLaunched()) continue;
                if (!players.isEmpty()) orb.launch(players.get(this.f_19796_.m_188503_(players.size())));
                else orb.m_146870_();
                break;
            }
        }
        // Tick 85 also passes the launch check above, so one more orb can fly before the leftovers
        // are discarded.
        if (t >= 85) {
            for (SoulOrb orb : orbs)
                if (!orb.m_213877_() && !orb.isLaunched()) orb.m_146870_();
            orbs.clear();
            endAttack(380);
        }
    }

    // SCULK GRASP — mark the players' positions, then raise sculk hands there.
    private void tickGrasp(int t, LivingEntity target) {
        faceTarget(target, 10F);
        if (t == 0) this.m_5496_(WRSounds.BOSS_BURROW.get(), 3F, 0.8F);
        if (t == 12) {
            graspPoints.clear();
            shake(0.6F, 10, 22);
            for (Player p : nearbyPlayers(22)) {
                graspPoints.add(p.m_20182_());
                if (getPhase() >= 3) {   // anticipate: predict their path
                    // Phase 3 adds a second point 18 ticks of current horizontal motion ahead,
                    // kept only if ground is found there.
                    Vec3 ahead = p.m_20182_().m_82549_(p.m_20184_().m_82542_(18, 0, 18));
                    double gy = findGroundY(ahead.f_82479_, p.m_20186_(), ahead.f_82481_);
                    if (!Double.isNaN(gy)) graspPoints.add(new Vec3(ahead.f_82479_, gy, ahead.f_82481_));
                }
            }
            for (Vec3 pt : graspPoints) m_9236_().m_7967_(new LeapMarker(m_9236_(), pt, 1.7F, 24));
        }
        if (t == 34) {
            for (Vec3 pt : graspPoints) {
                m_9236_().m_7967_(new SculkHand(m_9236_(), pt, dmg(WRConfig.spikeDamage.get() * 0.35)));
            }
            shake(0.5F, 8, 22);
        }
        if (t >= 60) endAttack(300);
    }

    // PHASE ROAR — transition: shove and daze nearby players, then summon minions.
    private void tickPhaseRoar(int t) {
        this.m_21573_().m_26573_();
        if (t == 0) this.m_5496_(WRSounds.BOSS_PHASE_CHANGE.get(), 4F, 1.0F);
        if (t == 20) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 4F, 0.75F);
            shake(1.1F, 30, 40);
            spawnEchoPulse(12F, 14);
            for (Player p : nearbyPlayers(9)) {
                Vec3 away = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                push(p, new Vec3(away.f_82479_ * 1.6, 0.5, away.f_82481_ * 1.6));
                p.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 100, 0));
            }
        }
        if (t == 25) summonMinions();
        if (t >= 50) endAttack(0);
    }

    /**
     * Spawns the smaller of the per-summon count and the free slots, counting minions within 40
     * blocks. For example, max 6, alive 5 and per summon 3 give 1; a zero or negative value spawns
     * none and plays no sound.
     */
    private void summonMinions() {
        if (!WRConfig.enableMinions.get() || getPhase() < 2 || !(m_9236_() instanceof ServerLevel server)) return;
        int alive = server.m_45976_(SculkSpawn.class, this.m_20191_().m_82400_(40)).size();
        int toSpawn = Math.min(WRConfig.minionsPerSummon.get(), WRConfig.maxMinions.get() - alive);
        if (toSpawn > 0) this.m_5496_(WRSounds.BOSS_SUMMON.get(), 4F, 1.0F);
        for (int i = 0; i < toSpawn; i++) {
            SculkSpawn minion = WREntities.SCULK_SPAWN.get().m_20615_(server);
            if (minion == null) continue;
            // Up to 8 random spots 2.5–5 blocks away are tried. If all collide, the minion is
            // still added at the last spot tried.
            for (int attempt = 0; attempt < 8; attempt++) {
                double a = this.f_19796_.m_188500_() * Math.PI * 2;
                double d = 2.5 + this.f_19796_.m_188500_() * 2.5;
                minion.m_7678_(this.m_20185_() + Math.cos(a) * d, this.m_20186_() + 0.5, this.m_20189_() + Math.sin(a) * d,
                        this.f_19796_.m_188501_() * 360F, 0F);
                if (server.m_45786_(minion)) break;
            }
            minion.setOwner(this);
            minion.m_6518_(server, server.m_6436_(minion.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            server.m_7967_(minion);
        }
    }

    /**
     * Dust uses the block under the feet, or a fixed fallback block when that is air; it runs on
     * the server only.
     */
    private void groundDebris(int count, double spread) {
        if (!(m_9236_() instanceof ServerLevel server)) return;
        BlockState ground = server.m_8055_(this.m_20183_().m_7495_());
        if (ground.m_60795_()) ground = Blocks.f_220855_.m_49966_();
        server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), this.m_20185_(), this.m_20186_() + 0.1, this.m_20189_(),
                count, spread, 0.2, spread, 0.4);
    }

    // ---------------------------------------------------------------- Damage handling

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) return false;
        if (source.m_269533_(DamageTypeTags.f_268738_)) return super.m_6469_(source, amount);
        int s = getAttackState();
        if (s == EMERGE || s == PHASE_ROAR) return false;      // invulnerable while emerging and during phase roars
        if (this.burrowed) return false;
        if (source.m_7639_() instanceof SculkSpawn || source.m_7639_() instanceof AbyssalWarden) return false;

        if (source.m_269533_(DamageTypeTags.f_268524_)) {      // projectiles: reduced damage, counted towards counter attacks
            amount *= 1.0F - WRConfig.projectileDamageReduction.get();
            this.projectileHits++;
            this.projectileDecay = 100;
        }
        if (s == STAGGER) amount *= WRConfig.staggerDamageMultiplier.get().floatValue();
        float cap = (float) (this.m_21233_() * WRConfig.maxSingleHitFraction.get());
        amount = Math.min(amount, cap);
        boolean result = super.m_6469_(source, amount);
        // The seize break counts the capped amount; with 700 max health the hold breaks after 28
        // damage.
        if (result && this.seized != null && s == SEIZE) {
            this.seizeBreakDamage += amount;                   // enough damage while holding breaks the seize
            if (this.seizeBreakDamage >= this.m_21233_() * 0.04F) releaseSeized(true);
        }
        return result;
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        if (effect.m_19544_() == MobEffects.f_216964_ || effect.m_19544_() == MobEffects.f_19620_
                || effect.m_19544_() == MobEffects.f_19615_) return false;
        return super.m_7301_(effect);
    }

    /**
     * Incoming knockback is dropped entirely; the boss moves only from its own velocity changes.
     */
    @Override
    public void m_147240_(double strength, double x, double z) {
        // ignores knockback
    }

    @Override public boolean m_6094_() { return false; }
    /**
     * Fall damage is always refused, which matters after leaps and when landing from a surfacing
     * teleport.
     */
    @Override public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; }
    @Override public boolean m_6040_() { return true; }
    @Override protected boolean m_7341_(Entity vehicle) { return false; }
    @Override public boolean m_6072_() { return false; }

    // ---------------------------------------------------------------- Death + save

    @Override
    public void m_6667_(DamageSource source) {
        releaseSeized(false);
        surfaceIfBurrowed();
        setBeamLength(0F);
        super.m_6667_(source);
        if (m_9236_() instanceof ServerLevel server) {
            AncientCityData data = AncientCityData.get(server);
            if (cityKey != 0L) data.markDefeated(cityKey);
            data.record(this.m_20185_(), this.m_20189_(), server.m_46467_());
        }
        // Credit goes only when the killer is a server player. A vanilla Warden is created and
        // positioned but never added to the level, and is used only as the kill trigger's victim;
        // the kill statistic is counted against the vanilla Warden type.
        if (!this.m_9236_().f_46443_ && WRConfig.creditVanillaWardenKill.get()
                && source.m_7639_() instanceof ServerPlayer player) {
            Warden proxy = EntityType.f_217015_.m_20615_(this.m_9236_());
            if (proxy != null) {       // a temporary vanilla Warden stands in for the kill trigger
                proxy.m_6027_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                CriteriaTriggers.f_10568_.m_48104_(player, proxy, source);
            }
            player.m_36246_(Stats.f_12986_.m_12902_(EntityType.f_217015_));
        }
    }

    @Override
    protected void m_7625_(DamageSource source, boolean causedByPlayer) {
        super.m_7625_(source, causedByPlayer);
        if (!WRConfig.rollVanillaWardenLoot.get() || !(m_9236_() instanceof ServerLevel server)) return;
        // Roll the vanilla Warden's loot table with a temporary vanilla Warden as the context entity.
        Warden proxy = EntityType.f_217015_.m_20615_(server);
        if (proxy == null) return;
        proxy.m_7678_(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_146908_(), 0F);
        ResourceLocation id = EntityType.f_217015_.m_20677_();
        LootTable table = server.m_7654_().m_278653_().m_278676_(id);
        LootParams.Builder params =
                new LootParams.Builder(server)
                        .m_287286_(LootContextParams.f_81455_, proxy)
                        .m_287286_(LootContextParams.f_81460_, this.m_20182_())
                        .m_287286_(LootContextParams.f_81457_, source)
                        .m_287289_(LootContextParams.f_81458_, source.m_7639_())
                        .m_287289_(LootContextParams.f_81459_, source.m_7640_());
        // For a player kill, the last player to hurt the boss is added along with that player's
        // luck.
        if (causedByPlayer && this.f_20888_ != null)
            params = params.m_287286_(LootContextParams.f_81456_, this.f_20888_)
                    .m_287239_(this.f_20888_.m_36336_());
        table.m_287276_(params.m_287235_(LootContextParamSets.f_81415_),
                this.m_287233_(), this::m_19983_);
    }

    @Override
    protected void m_6153_() {
        this.f_20919_++;
        if (this.f_20919_ == 1 && !this.m_9236_().f_46443_) {
            this.m_5496_(WRSounds.BOSS_DEATH.get(), 5F, 1.0F);
            shake(0.5F, 90, 40);
            this.bossEvent.m_142711_(0F);
        }
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {   // collapse visuals
            if (this.f_20919_ % 4 == 0)
                server.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.5 + this.f_19796_.m_188500_(),
                        this.m_20189_(), 3, 0.5, 0.5, 0.5, 0.03);
            if (this.f_20919_ == 96) {
                spawnEchoPulse(10F, 16);
                server.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.5, this.m_20189_(), 40, 0.8, 1.2, 0.8, 0.12);
                this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 4F, 0.6F);
            }
        }
        if (this.f_20919_ >= 100 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /**
     * The boss bar follows entity tracking, so only players tracking the boss see it.
     */
    @Override public void m_6457_(ServerPlayer player) { super.m_6457_(player); this.bossEvent.m_6543_(player); }
    @Override public void m_6452_(ServerPlayer player) { super.m_6452_(player); this.bossEvent.m_6539_(player); }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Emerged", this.emerged);
        tag.m_128379_("FightStarted", this.fightStarted);
        tag.m_128405_("Phase", getPhase());
        tag.m_128356_("City", this.cityKey);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.emerged = tag.m_128471_("Emerged");
        this.fightStarted = tag.m_128471_("FightStarted");
        this.cityKey = tag.m_128454_("City");
        int phase = Math.max(1, tag.m_128451_("Phase"));
        this.f_19804_.m_135381_(DATA_PHASE, phase);
        this.bossEvent.m_6451_(phase == 1 ? BossEvent.BossBarColor.BLUE
                : phase == 2 ? BossEvent.BossBarColor.GREEN : BossEvent.BossBarColor.WHITE);
        this.burrowed = false;
        this.m_6842_(false);
        this.m_20242_(false);
        this.f_19804_.m_135381_(DATA_STATE, NONE);
    }

    // ---------------------------------------------------------------- Client + AI

    /** Client-side soul wisps drift off the chest, more often in later phases. */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.m_9236_().f_46443_ && !this.m_20145_() && getAttackState() != EMERGE) {
            int chance = getPhase() == 3 ? 2 : getPhase() == 2 ? 4 : 7;    // ramps as the fight does
            if (this.f_19796_.m_188503_(chance) == 0) {
                Vec3 c = chestPos();
                this.m_9236_().m_7106_(WRParticles.SOUL_WISP.get(),
                        c.f_82479_ + (this.f_19796_.m_188500_() - 0.5) * 1.2,
                        c.f_82480_ + (this.f_19796_.m_188500_() - 0.3),
                        c.f_82481_ + (this.f_19796_.m_188500_() - 0.5) * 1.2, 0, 0.03, 0);
            }
        }
    }

    @Override protected SoundEvent m_7515_() { return WRSounds.BOSS_AMBIENT.get(); }
    @Override protected SoundEvent m_7975_(DamageSource source) { return WRSounds.BOSS_HURT.get(); }
    @Override protected SoundEvent m_5592_() { return WRSounds.BOSS_DEATH.get(); }
    @Override protected void m_7355_(BlockPos pos, BlockState state) { this.m_5496_(WRSounds.BOSS_STEP.get(), 1.4F, 1.0F); }
    @Override protected float m_6121_() { return 3.0F; }

    @Override
    public void m_8032_() {
        if (getAttackState() == NONE) super.m_8032_();
    }

    /**
     * The only movement goal, holding the move flag. Its start condition requires idle, and the
     * default continue check reuses that condition, so it stops, and halts the path, as soon as an
     * attack begins.
     */
    private class ChaseGoal extends Goal {
        ChaseGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity t = AbyssalWarden.this.m_5448_();
            return t != null && t.m_6084_() && AbyssalWarden.this.getAttackState() == NONE;
        }

        /**
         * Runs its tick every game tick, so the path to the target is refreshed each tick.
         */
        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity t = AbyssalWarden.this.m_5448_();
            if (t == null) return;
            // Chase speed multiplier rises with phase: 1.0, 1.12, then 1.40.
            double speed = switch (AbyssalWarden.this.getPhase()) {
                case 2 -> 1.12;
                case 3 -> 1.40;
                default -> 1.0;
            };
            AbyssalWarden.this.m_21573_().m_5624_(t, speed);
            AbyssalWarden.this.m_21563_().m_24960_(t, 30F, 30F);
        }

        @Override
        public void m_8041_() {
            AbyssalWarden.this.m_21573_().m_26573_();
        }
    }
}
