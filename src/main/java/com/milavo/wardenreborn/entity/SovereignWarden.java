/*
 * Runs a boss fight as a server-side state machine built on one synced attack-state integer. Each
 * server tick decays cooldowns, raises the phase from the health fraction and tracks a target that
 * stays high and far. It then either advances the running attack by its own tick counter or rolls
 * a new attack by weighted chance. Each tick method acts on fixed tick numbers and finishes
 * through endAttack, which stores a per-attack cooldown, the two latest attacks and a phase-scaled
 * pause, or it chains into another state through startAttack. Clients see only the synced state
 * and phase and start the matching AnimationState when the state changes, while the damage
 * override, NBT hooks and boss bar read the same state, burrow flag and phase.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.network.WRNetwork;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRParticles;
import com.milavo.wardenreborn.registry.WRSounds;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AnimationState;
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
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * The Sovereign Warden boss.
 *
 * Manually-driven attack state machine: every attack has a fixed-length animation, deals damage at
 * set ticks, and the mob holds its action until it finishes. Attacks are chosen by a weighted roll
 * over distance, phase, cooldowns and anti-kite / anti-safe-spot heuristics. Mechanics: melee arc,
 * expanding slam ring, sonic-boom ray, sonic barrage, sculk spikes (line or rings around players),
 * burrow-and-ambush under the target, a sweeping sonic beam, a stagger after a missed slam or beam,
 * and a phase-change roar that summons Sculk Spawns.
 */
public class SovereignWarden extends Monster {

    /* =================================================================== attack state ids (synced) */

    public static final int NONE = 0;
    /**
     * These ids are the values of DATA_ATTACK_STATE and also index attackCooldowns, so each must
     * stay below that array's length of 16; NONE marks idle, the only state in which a new attack
     * is rolled and the chase goal runs.
     */
    public static final int EMERGE = 1;
    public static final int ROAR = 2;
    public static final int MELEE = 3;
    public static final int SLAM = 4;
    public static final int SONIC = 5;
    public static final int BARRAGE = 6;
    public static final int SPIKES = 7;
    public static final int BURROW = 8;
    public static final int EMERGE_ATTACK = 9;
    public static final int BEAM = 10;
    public static final int STAGGER = 11;
    public static final int PHASE_ROAR = 12;
    public static final int DYING = 13;

    /**
     * Synced so that clients can pick the animation in m_7350_; it holds one of the ids above and
     * starts at NONE.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_STATE =
            SynchedEntityData.m_135353_(SovereignWarden.class, EntityDataSerializers.f_135028_);
    /**
     * Phase 1 to 3; updatePhase only raises it and NBT loading restores it, and clients read it
     * for the wisp rate.
     */
    private static final EntityDataAccessor<Integer> DATA_PHASE =
            SynchedEntityData.m_135353_(SovereignWarden.class, EntityDataSerializers.f_135028_);

    /* =============================================================== animation states (client) */

    public final AnimationState emergeAnim = new AnimationState();
    /**
     * One state per attack id; animationFor maps an id to its state and m_7350_ keeps at most one
     * of them running at a time.
     */
    public final AnimationState roarAnim = new AnimationState();
    public final AnimationState meleeAnim = new AnimationState();
    public final AnimationState slamAnim = new AnimationState();
    public final AnimationState sonicAnim = new AnimationState();
    public final AnimationState barrageAnim = new AnimationState();
    public final AnimationState spikesAnim = new AnimationState();
    public final AnimationState burrowAnim = new AnimationState();
    public final AnimationState emergeAttackAnim = new AnimationState();
    public final AnimationState beamAnim = new AnimationState();
    public final AnimationState staggerAnim = new AnimationState();
    public final AnimationState phaseRoarAnim = new AnimationState();
    public final AnimationState deathAnim = new AnimationState();

    /* ================================================================================ fields */

    private final ServerBossEvent bossEvent = new ServerBossEvent(m_5446_(),
            BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.NOTCHED_12);

    /**
     * Ticks since the current attack began; startAttack sets it to 0 and m_8024_ advances it only
     * while the state is unchanged.
     */
    private int attackTicks;
    /**
     * Ticks before another attack may be rolled; it starts at 40 and endAttack resets it to a
     * random span that shrinks with the phase.
     */
    private int globalCooldown = 40;
    /**
     * Per-attack cooldowns indexed by state id and counted down once per tick; an attack is
     * offered only at zero, except where pickNextAttack skips the check.
     */
    private final int[] attackCooldowns = new int[16];
    /**
     * The two latest states that ended through endAttack, newest first; -1 fills empty slots so
     * that no real id matches them at the start.
     */
    private final int[] recentAttacks = {-1, -1};

    /**
     * Set on the first server tick so that EMERGE plays once; it is saved in NBT so a reloaded
     * boss does not replay it.
     */
    private boolean emerged;
    private boolean fightStarted;
    /**
     * True from tick 25 of BURROW until surfacing; while it is set the damage override refuses
     * every source except those with tag f_268738_.
     */
    private boolean burrowed;
    /**
     * Horizontal head of the underground tunnel; the boss's own position stays where it dove until
     * surfaceFromBurrow teleports it.
     */
    private Vec3 burrowPos = Vec3.f_82478_;
    private double burrowTargetY;

    /**
     * Aim of SONIC, fixed at its tick 24; it is only read once sonicLocked is true, and
     * startAttack clears that flag.
     */
    private Vec3 sonicLockedDir = Vec3.f_82478_;
    private boolean sonicLocked;
    /**
     * Set by any damaging hit of the current attack and cleared by startAttack; SLAM and BEAM read
     * it at their end to choose between STAGGER and a normal end.
     */
    private boolean bigAttackHitSomeone;
    /**
     * beamYaw is the sweep's starting yaw, beamPitch is the pitch aimed during the charge, and
     * beamSweepDir is +1 or -1 for the sweep's direction.
     */
    private float beamYaw;
    private float beamPitch;
    private float beamSweepDir = 1f;

    /**
     * Hits from sources with tag f_268524_; decayCooldowns clears the count once
     * projectileHitDecay runs out, so the four hits needed for the sniped branch must each come
     * within about 100 ticks of the last.
     */
    private int projectileHits;
    private int projectileHitDecay;
    /**
     * Consecutive ticks that trackCheese saw the target high and far; more than 60 forces the
     * ranged branch of pickNextAttack.
     */
    private int elevatedTicks;

    /**
     * Health, armor, toughness and attack base values are replaced from WRConfig only when the
     * level flag f_46443_ is false, and health is then filled to the new maximum so the boss
     * starts at the configured value rather than at the 600 default. A water path cost of -1 keeps
     * navigation from routing through water.
     */
    public SovereignWarden(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = WRConfig.xpReward.get();
        this.m_21530_();
        this.m_274367_(1.25F);
        this.m_21441_(BlockPathTypes.WATER, -1.0F);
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
     * Defaults for the entity type; the constructor overwrites four of these eight values from
     * config on the server, so only the other four take effect as written here.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 600.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22281_, 18.0D)
                .m_22268_(Attributes.f_22284_, 14.0D)
                .m_22268_(Attributes.f_22285_, 8.0D)
                .m_22268_(Attributes.f_22278_, 1.0D)
                .m_22268_(Attributes.f_22282_, 1.5D)
                .m_22268_(Attributes.f_22277_, 48.0D);
    }

    /* ================================================================================ data */

    @Override
    protected void m_8097_() {
        // Registers both synced values before use: idle state and phase 1.
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ATTACK_STATE, NONE);
        this.f_19804_.m_135372_(DATA_PHASE, 1);
    }

    @Override
    protected void m_8099_() {
        // The goal selector runs FloatGoal first, then the chase goal; the target selector prefers
        // retaliation over the nearest player.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new ChaseTargetGoal());
        this.f_21345_.m_25352_(7, new LookAtPlayerGoal(this, Player.class, 12.0F));
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    public int getAttackState() {
        return this.f_19804_.m_135370_(DATA_ATTACK_STATE);
    }

    public int getPhase() {
        return this.f_19804_.m_135370_(DATA_PHASE);
    }

    private void setAttackState(int state) {
        this.f_19804_.m_135381_(DATA_ATTACK_STATE, state);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        // Only when the level's f_46443_ flag is set and the attack state changed: every animation
        // stops and the one for the new id starts at the current tick count, and NONE maps to
        // null, so a return to idle just stops them all.
        if (DATA_ATTACK_STATE.equals(key) && this.m_9236_().f_46443_) {
            stopAllAnimations();
            AnimationState anim = animationFor(getAttackState());
            if (anim != null) {
                anim.m_216977_(this.f_19797_);
            }
        }
        super.m_7350_(key);
    }

    private void stopAllAnimations() {
        this.emergeAnim.m_216973_();
        this.roarAnim.m_216973_();
        this.meleeAnim.m_216973_();
        this.slamAnim.m_216973_();
        this.sonicAnim.m_216973_();
        this.barrageAnim.m_216973_();
        this.spikesAnim.m_216973_();
        this.burrowAnim.m_216973_();
        this.emergeAttackAnim.m_216973_();
        this.beamAnim.m_216973_();
        this.staggerAnim.m_216973_();
        this.phaseRoarAnim.m_216973_();
        this.deathAnim.m_216973_();
    }

    private AnimationState animationFor(int state) {
        return switch (state) {
            case EMERGE -> emergeAnim;
            case ROAR -> roarAnim;
            case MELEE -> meleeAnim;
            case SLAM -> slamAnim;
            case SONIC -> sonicAnim;
            case BARRAGE -> barrageAnim;
            case SPIKES -> spikesAnim;
            case BURROW -> burrowAnim;
            case EMERGE_ATTACK -> emergeAttackAnim;
            case BEAM -> beamAnim;
            case STAGGER -> staggerAnim;
            case PHASE_ROAR -> phaseRoarAnim;
            case DYING -> deathAnim;
            default -> null;
        };
    }

    /* =============================================================================== tick loop */

    @Override
    public void m_8107_() {
        // This runs on both sides, and only the client branch emits wisps.
        super.m_8107_();
        if (this.m_9236_().f_46443_) {
            clientAmbientParticles();
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The bar shows health as a fraction of the maximum, so it tracks the larger maximum after
        // player scaling too.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());

        // The first server tick of a new boss plays the EMERGE intro, during which damage is
        // refused.
        if (!this.emerged) {
            this.emerged = true;
            startAttack(EMERGE);
        }

        // Order matters: updatePhase may replace the running attack with PHASE_ROAR, and the state
        // read below already sees that, so the roar's tick 0 runs in this same tick.
        decayCooldowns();
        updatePhase();
        trackCheese();

        int state = getAttackState();
        if (state != NONE) {
            tickAttack(state);
            // An attack that chained into another (startAttack reset the count) starts at tick 0.
            if (getAttackState() == state) this.attackTicks++;
        } else {
            // An attack is rolled only for a living target once the global pause has run out; if
            // pickNextAttack offers nothing, the state stays NONE and the roll is retried next
            // tick.
            LivingEntity target = this.m_5448_();
            if (target != null && target.m_6084_() && this.globalCooldown <= 0) {
                beginFightIfNeeded();
                pickNextAttack(target);
            }
        }
    }

    private void decayCooldowns() {
        if (this.globalCooldown > 0) {
            this.globalCooldown--;
        }
        for (int i = 0; i < this.attackCooldowns.length; i++) {
            if (this.attackCooldowns[i] > 0) {
                this.attackCooldowns[i]--;
            }
        }
        // Each counted projectile hit refreshes this window to 100 ticks; the tick after it
        // reaches zero, the hit count is cleared.
        if (this.projectileHitDecay > 0) {
            this.projectileHitDecay--;
        } else {
            this.projectileHits = 0;
        }
        // A heartbeat plays every 30 ticks in phase 3 and every 50 otherwise, pitched higher in
        // phase 3, and never plays while DYING.
        if (this.m_5448_() != null && this.f_19797_ % (this.getPhase() == 3 ? 30 : 50) == 0
                && getAttackState() != DYING) {
            this.m_5496_(WRSounds.BOSS_HEARTBEAT.get(), 3.0F, this.getPhase() == 3 ? 1.15F : 0.95F);
        }
    }

    private void updatePhase() {
        // Example: 400 of 600 health is 0.667, which is not above 0.70, so the phase is 2; at 200
        // health (0.333) it is 3.
        float frac = this.m_21223_() / this.m_21233_();
        int target = frac > 0.70F ? 1 : (frac > 0.35F ? 2 : 3);
        int current = getPhase();
        // The phase only ever rises, so healing back above 0.70 never lowers it, and one large hit
        // can jump from 1 to 3 with a single roar.
        if (target > current) {
            this.f_19804_.m_135381_(DATA_PHASE, target);
            int state = getAttackState();
            // EMERGE, a running PHASE_ROAR and DYING are not interrupted, though the phase value
            // still changes.
            if (state != EMERGE && state != PHASE_ROAR && state != DYING) {
                // A roar that cuts into BURROW never reaches surfaceFromBurrow, so the burrow flag
                // is cleared here and the boss stays where it dove.
                endBurrowStateIfNeeded();
                startAttack(PHASE_ROAR);
            }
        }
    }

    /** Counts ticks the target spends well above the boss and out of reach. */
    private void trackCheese() {
        LivingEntity target = this.m_5448_();
        // Counts only while the target's feet are more than 3 blocks above the boss and m_20280_
        // to the target exceeds 16; any other tick resets the streak.
        if (target != null && target.m_20186_() - this.m_20186_() > 3.0D && this.m_20280_(target) > 16.0D) {
            this.elevatedTicks++;
        } else {
            this.elevatedTicks = 0;
        }
    }

    private void beginFightIfNeeded() {
        // This scales health once per boss, and the flag is saved in NBT, so a reload or a new
        // target never scales it again.
        if (this.fightStarted) {
            return;
        }
        this.fightStarted = true;
        double scaling = WRConfig.healthScalingPerPlayer.get();
        if (scaling > 0.0D) {
            List<Player> players = this.m_9236_().m_6443_(Player.class,
                    this.m_20191_().m_82400_(32.0D),
                    p -> !p.m_5833_() && !p.m_7500_() && p.m_6084_());
            // Example: with 3 eligible players within 32 blocks and a scaling of 0.5, extra is 2
            // and maximum health becomes 600 × 2 = 1200, refilled to full; with one player or
            // none, health is unchanged.
            int extra = Math.max(0, players.size() - 1);
            if (extra > 0) {
                double base = this.m_21051_(Attributes.f_22276_).m_22115_();
                this.m_21051_(Attributes.f_22276_).m_22100_(base * (1.0D + extra * scaling));
                this.m_21153_(this.m_21233_());
            }
        }
    }

    /* ============================================================== attack lifecycle */

    private void startAttack(int state) {
        // This does not touch cooldowns or recentAttacks, so a chained attack such as STAGGER,
        // EMERGE_ATTACK or PHASE_ROAR records only itself when it ends; stopping navigation keeps
        // the boss in place for the attack.
        this.attackTicks = 0;
        this.bigAttackHitSomeone = false;
        this.sonicLocked = false;
        setAttackState(state);
        this.m_21573_().m_26573_();
    }

    private void endAttack(int cooldownForThis) {
        int state = getAttackState();
        // The range guard keeps an unexpected state id from indexing outside the array.
        if (state < this.attackCooldowns.length && state >= 0) {
            this.attackCooldowns[state] = cooldownForThis;
        }
        // Shifts the history so that only the two latest ended attacks are remembered.
        this.recentAttacks[1] = this.recentAttacks[0];
        this.recentAttacks[0] = state;
        int phase = getPhase();
        // The pause before the next roll is 30 to 49 ticks in phase 1, 22 to 36 in phase 2 and 14
        // to 23 in phase 3.
        this.globalCooldown = switch (phase) {
            case 1 -> 30 + this.f_19796_.m_188503_(20);
            case 2 -> 22 + this.f_19796_.m_188503_(15);
            default -> 14 + this.f_19796_.m_188503_(10);
        };
        setAttackState(NONE);
    }

    private boolean wasRecentlyUsed(int attack) {
        return this.recentAttacks[0] == attack || this.recentAttacks[1] == attack;
    }

    /* ================================================================== attack selection */

    private void pickNextAttack(LivingEntity target) {
        double dist = this.m_20270_(target);
        int phase = getPhase();
        List<int[]> candidates = new ArrayList<>();

        // Four recent projectile hits or more than 60 elevated ticks override the distance bands
        // below.
        boolean sniped = this.projectileHits >= 4;
        boolean elevated = this.elevatedTicks > 60;

        // In the ranged branch SONIC is offered at weight 40 with no cooldown or history check, so
        // this branch always has a candidate; both counters are zeroed so the next pick uses
        // distance again.
        if (sniped || elevated) {
            if (WRConfig.enableBarrage.get() && phase >= 2) {
                candidates.add(new int[]{BARRAGE, 50});
            }
            candidates.add(new int[]{SONIC, 40});
            if (WRConfig.enableBurrow.get() && phase >= 2 && this.attackCooldowns[BURROW] == 0) {
                candidates.add(new int[]{BURROW, 60});
            }
            this.projectileHits = 0;
            this.elevatedTicks = 0;
        } else if (dist <= 5.5D) {
            candidates.add(new int[]{MELEE, 45});
            if (this.attackCooldowns[SLAM] == 0 && !wasRecentlyUsed(SLAM)) {
                candidates.add(new int[]{SLAM, 22});
            }
            if (WRConfig.enableSpikes.get() && this.attackCooldowns[SPIKES] == 0 && !wasRecentlyUsed(SPIKES)) {
                candidates.add(new int[]{SPIKES, 12});
            }
            if (this.attackCooldowns[ROAR] == 0 && countNearbyPlayers(6.0D) >= 2) {
                candidates.add(new int[]{ROAR, 30});
            }
            if (WRConfig.enableBeam.get() && phase >= 3 && this.attackCooldowns[BEAM] == 0 && !wasRecentlyUsed(BEAM)) {
                candidates.add(new int[]{BEAM, 15});
            }
        } else if (dist <= 12.0D) {
            if (WRConfig.enableSpikes.get() && this.attackCooldowns[SPIKES] == 0 && !wasRecentlyUsed(SPIKES)) {
                candidates.add(new int[]{SPIKES, 28});
            }
            if (this.attackCooldowns[SONIC] == 0 && !wasRecentlyUsed(SONIC)) {
                candidates.add(new int[]{SONIC, 28});
            }
            if (this.attackCooldowns[SLAM] == 0 && !wasRecentlyUsed(SLAM)) {
                candidates.add(new int[]{SLAM, 20});
            }
            if (WRConfig.enableBarrage.get() && phase >= 2 && this.attackCooldowns[BARRAGE] == 0 && !wasRecentlyUsed(BARRAGE)) {
                candidates.add(new int[]{BARRAGE, 20});
            }
            if (WRConfig.enableBurrow.get() && phase >= 2 && this.attackCooldowns[BURROW] == 0 && !wasRecentlyUsed(BURROW)) {
                candidates.add(new int[]{BURROW, 15});
            }
            if (WRConfig.enableBeam.get() && phase >= 3 && this.attackCooldowns[BEAM] == 0 && !wasRecentlyUsed(BEAM)) {
                candidates.add(new int[]{BEAM, 22});
            }
        } else {
            if (this.attackCooldowns[SONIC] == 0) {
                candidates.add(new int[]{SONIC, 35});
            }
            if (WRConfig.enableBarrage.get() && phase >= 2 && this.attackCooldowns[BARRAGE] == 0) {
                candidates.add(new int[]{BARRAGE, 30});
            }
            if (WRConfig.enableBurrow.get() && phase >= 2 && this.attackCooldowns[BURROW] == 0) {
                candidates.add(new int[]{BURROW, 35});
            }
        }

        // With no candidates the boss stays idle and the roll is retried next tick.
        if (candidates.isEmpty()) {
            return;
        }
        // Weighted roll example: weights 45, 22 and 12 give a total of 79; a roll of 50 leaves 5
        // after MELEE and −17 after SLAM, so SLAM starts; all weights are positive, so the total
        // is above zero.
        int total = 0;
        for (int[] c : candidates) {
            total += c[1];
        }
        int roll = this.f_19796_.m_188503_(total);
        for (int[] c : candidates) {
            roll -= c[1];
            if (roll < 0) {
                startAttack(c[0]);
                return;
            }
        }
    }

    private int countNearbyPlayers(double radius) {
        // This uses the same player filter as the health scaling, counting within the hitbox grown
        // by the radius.
        return this.m_9236_().m_6443_(Player.class, this.m_20191_().m_82400_(radius),
                p -> !p.m_5833_() && !p.m_7500_() && p.m_6084_()).size();
    }

    /* ================================================================== attack dispatcher */

    private void tickAttack(int state) {
        // target may be null, and each handler copes with that; any id without a case, DYING among
        // them, ends at once with no cooldown.
        LivingEntity target = this.m_5448_();
        int t = this.attackTicks;
        switch (state) {
            case EMERGE -> tickEmerge(t);
            case ROAR -> tickRoar(t, target);
            case MELEE -> tickMelee(t, target);
            case SLAM -> tickSlam(t, target);
            case SONIC -> tickSonic(t, target);
            case BARRAGE -> tickBarrage(t, target);
            case SPIKES -> tickSpikes(t, target);
            case BURROW -> tickBurrow(t, target);
            case EMERGE_ATTACK -> tickEmergeAttack(t);
            case BEAM -> tickBeam(t, target);
            case STAGGER -> tickStagger(t);
            case PHASE_ROAR -> tickPhaseRoar(t);
            default -> endAttack(0);
        }
    }

    private void faceTarget(LivingEntity target, float maxTurn) {
        if (target == null) {
            return;
        }
        // Example: a target straight along +z gives atan2(1, 0) = 90 degrees, minus 90, so the
        // wanted yaw is 0; the turn is limited to maxTurn degrees per tick.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float wanted = (float) (Mth.m_14136_(dz, dx) * (180.0D / Math.PI)) - 90.0F;
        this.m_146922_(Mth.m_14148_(this.m_146908_(), wanted, maxTurn));
        // Body and head yaw are copied from the new yaw so that the model and meleeArcDamage,
        // which reads body yaw, agree.
        this.f_20883_ = this.m_146908_();
        this.f_20885_ = this.m_146908_();
        this.m_21563_().m_24960_(target, 30.0F, 30.0F);
    }

    private Vec3 chestPos() {
        // Origin point 2.3 blocks above the feet, used for the sonic ray, the beam and barrage
        // projectiles.
        return new Vec3(this.m_20185_(), this.m_20186_() + 2.3D, this.m_20189_());
    }

    private float dmg(double base) {
        // Example: a base of 18 with a multiplier of 1.5 gives 27.
        return (float) (base * WRConfig.damageMultiplier.get());
    }

    private void shake(float strength, int duration, double radius) {
        // The shake packet is sent only from a server level to players within the radius.
        if (this.m_9236_() instanceof ServerLevel server) {
            WRNetwork.sendShake(server, this.m_20185_(), this.m_20186_(), this.m_20189_(), radius, strength, duration);
        }
    }

    /* --------------------------------------------------------------------- EMERGE */

    private void tickEmerge(int t) {
        // The boss is pinned for the whole intro: a roar at tick 62 and the end at tick 80 with no
        // cooldown.
        this.m_21573_().m_26573_();
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_EMERGE.get(), 4.0F, 1.0F);
            shake(0.40F, 80, 30.0D);
        }
        // Dust is shown every 4 ticks from the block under the feet, substituting a fixed block
        // when that one is air.
        if (t % 4 == 0 && this.m_9236_() instanceof ServerLevel server) {
            BlockState ground = server.m_8055_(this.m_20183_().m_7495_());
            if (ground.m_60795_()) {
                ground = Blocks.f_220855_.m_49966_();
            }
            server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                    this.m_20185_(), this.m_20186_() + 0.1D, this.m_20189_(), 20, 0.9D, 0.2D, 0.9D, 0.4D);
        }
        if (t == 62) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 4.0F, 0.9F);
            shake(0.9F, 25, 40.0D);
        }
        if (t >= 80) {
            endAttack(0);
        }
    }

    /* --------------------------------------------------------------------- ROAR */

    private void tickRoar(int t, LivingEntity target) {
        faceTarget(target, 10.0F);
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 4.0F, 1.0F);
        }
        if (t == 18) {
            shake(0.7F, 20, 30.0D);
            // Hits each eligible player within 7 blocks of the hitbox once, at tick 18.
            for (Player p : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(7.0D))) {
                if (p.m_5833_() || p.m_7500_()) {
                    continue;
                }
                // Deals half of the configured melee damage, then scaled by the damage multiplier.
                p.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.meleeDamage.get() * 0.5D));
                Vec3 away = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                // The push is 1.8 times the horizontal direction away from the boss plus 0.6
                // upward.
                p.m_5997_(away.f_82479_ * 1.8D, 0.6D, away.f_82481_ * 1.8D);
                p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 80, 0));
                if (p instanceof ServerPlayer sp) {
                    // The motion packet makes the player's own client apply the push, since a
                    // player's movement is run on its client.
                    sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(p));
                }
            }
        }
        // Ends at tick 40 and puts ROAR on a 300-tick cooldown.
        if (t >= 40) {
            endAttack(300);
        }
    }

    /* --------------------------------------------------------------------- MELEE */

    private void tickMelee(int t, LivingEntity target) {
        faceTarget(target, 20.0F);
        // At tick 4 a target still more than 4 blocks away triggers a lunge of 0.8 horizontal and
        // 0.25 upward toward it.
        if (t == 4 && target != null && this.m_20270_(target) > 4.0D) {
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            this.m_20334_(dir.f_82479_ * 0.8D, 0.25D, dir.f_82481_ * 0.8D);
            this.f_19812_ = true;
        }
        // Two swings, at ticks 12 and 26, each running the full arc check; the second is pitched
        // lower.
        if (t == 12 || t == 26) {
            this.m_5496_(WRSounds.BOSS_ATTACK.get(), 3.0F, t == 12 ? 1.0F : 0.9F);
            meleeArcDamage();
        }
        // No cooldown, so MELEE is limited only by its weight and the global pause.
        if (t >= 40) {
            endAttack(0);
        }
    }

    private void meleeArcDamage() {
        // Facing is taken from body yaw at zero pitch, so a target's height does not change the
        // arc test.
        Vec3 facing = Vec3.m_82498_(0.0F, this.f_20883_);
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                this.m_20191_().m_82377_(5.0D, 3.0D, 5.0D))) {
            if (e == this || isAlly(e)) {
                continue;
            }
            Vec3 to = e.m_20182_().m_82546_(this.m_20182_());
            double horiz = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
            // Keeps targets within 5.5 blocks horizontally and 4 blocks vertically of the feet.
            if (horiz > 5.5D || Math.abs(to.f_82480_) > 4.0D) {
                continue;
            }
            Vec3 toNorm = new Vec3(to.f_82479_, 0.0D, to.f_82481_).m_82541_();
            // A dot product of at least 0.42 keeps targets within about 65 degrees on either side
            // of facing (arccos 0.42 ≈ 65.2°), a 130-degree arc.
            if (facing.m_82526_(toNorm) < 0.42D) {
                continue;
            }
            // Knockback and the hit flag apply only when the damage call reports success.
            if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.meleeDamage.get()))) {
                Vec3 kb = toNorm.m_82490_(1.1D);
                e.m_5997_(kb.f_82479_, 0.35D, kb.f_82481_);
                this.bigAttackHitSomeone = true;
            }
        }
    }

    /* --------------------------------------------------------------------- SLAM (contact ring) */

    private void tickSlam(int t, LivingEntity target) {
        // The boss aims only during the first 8 ticks, so the hop at tick 8 goes where it faced.
        if (t < 8) {
            faceTarget(target, 15.0F);
        }
        if (t == 8 && target != null && this.m_20270_(target) > 4.0D) {
            // A bit of hop toward the target so contact slams can actually connect.
            Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
            this.m_20334_(dir.f_82479_ * 0.85D, 0.55D, dir.f_82481_ * 0.85D);
            this.f_19812_ = true;
        }
        // Impact at tick 30: sound, shake and a single ring particle.
        if (t == 30) {
            this.m_5496_(WRSounds.BOSS_SLAM.get(), 4.0F, 1.0F);
            shake(1.0F, 24, 30.0D);
            if (this.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(WRParticles.SONIC_RING.get(), this.m_20185_(), this.m_20186_() + 0.3D, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        // Between ticks 30 and 44 the ring grows linearly from 0 to slamRadius; with a slamRadius
        // of 8 at tick 37, ringTick 7 gives a radius of 4, so slamRing hits between 3 and 5.2
        // blocks out.
        if (t >= 30 && t <= 44) {
            int ringTick = t - 30;
            double radius = (ringTick / 14.0D) * WRConfig.slamRadius.get();
            slamRing(radius);
            // Ground particles mark the ring every other tick at 16 evenly spaced points.
            if (t % 2 == 0 && this.m_9236_() instanceof ServerLevel server) {
                for (int i = 0; i < 16; i++) {
                    double angle = (Math.PI * 2 / 16) * i;
                    double px = this.m_20185_() + Math.cos(angle) * radius;
                    double pz = this.m_20189_() + Math.sin(angle) * radius;
                    server.m_8767_(ParticleTypes.f_235900_, px, this.m_20186_() + 0.2D, pz,
                            2, 0.1D, 0.1D, 0.1D, 0.02D);
                }
            }
        }
        if (t >= 60) {
            // If nothing was hit, there is a 60% chance of STAGGER; SLAM's cooldown is set here
            // directly because STAGGER's own endAttack records STAGGER, not SLAM.
            if (!this.bigAttackHitSomeone && this.f_19796_.m_188501_() < 0.6F) {
                // The slam missed everyone — the boss staggers, leaving an opening.
                this.attackCooldowns[SLAM] = 200;
                startAttack(STAGGER);
            } else {
                endAttack(200);
            }
        }
    }

    private void slamRing(double radius) {
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                this.m_20191_().m_82377_(WRConfig.slamRadius.get() + 2.0D, 3.0D, WRConfig.slamRadius.get() + 2.0D))) {
            // Entities for which m_20096_ is false are skipped along with the boss and its allies.
            if (e == this || isAlly(e) || !e.m_20096_()) {
                continue;
            }
            double d = Math.sqrt((e.m_20185_() - this.m_20185_()) * (e.m_20185_() - this.m_20185_())
                    + (e.m_20189_() - this.m_20189_()) * (e.m_20189_() - this.m_20189_()));
            // The band reaches from 1 block inside to 1.2 blocks outside the radius, and a target
            // in it is tested on each tick of the ring; a hit pops it 0.7 upward.
            if (d >= radius - 1.0D && d <= radius + 1.2D) {
                if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.slamDamage.get()))) {
                    e.m_5997_(0.0D, 0.7D, 0.0D);
                    this.bigAttackHitSomeone = true;
                }
            }
        }
    }

    /* --------------------------------------------------------------------- SONIC (boom ray) */

    private void tickSonic(int t, LivingEntity target) {
        // Charge sound at tick 0; the boom fires at tick 32 and the attack ends at 45 with a
        // 120-tick cooldown.
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 3.5F, 1.0F);
        }
        if (t < 24) {
            // Keeps tracking the target until the direction locks.
            faceTarget(target, 12.0F);
        }
        // Locks the aim at tick 24 from the chest to the target's eye position; if the target is
        // null then, sonicLocked stays false and nothing fires at tick 32.
        if (t == 24 && target != null) {
            Vec3 from = chestPos();
            Vec3 to = target.m_146892_();
            this.sonicLockedDir = to.m_82546_(from).m_82541_();
            this.sonicLocked = true;
        }
        if (t >= 6 && t < 32 && this.m_9236_() instanceof ServerLevel server && target != null) {
            // Telegraph line along the aim direction while charging.
            Vec3 from = chestPos();
            // Before the lock, the telegraph follows the live target; after it, it shows the fixed
            // direction.
            Vec3 dir = this.sonicLocked ? this.sonicLockedDir : target.m_146892_().m_82546_(from).m_82541_();
            // One particle every 2 blocks from 1.5 to 19.5 blocks along the aim.
            for (double d = 1.5D; d < 20.0D; d += 2.0D) {
                Vec3 p = from.m_82549_(dir.m_82490_(d));
                server.m_8767_(ParticleTypes.f_235900_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.05D, 0.05D, 0.05D, 0.0D);
            }
        }
        if (t == 32 && this.sonicLocked) {
            this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 4.0F, 1.0F);
            shake(0.5F, 12, 30.0D);
            fireSonicRay(this.sonicLockedDir, 20.0D, WRConfig.sonicBoomDamage.get());
        }
        if (t >= 45) {
            endAttack(120);
        }
    }

    private void fireSonicRay(Vec3 dir, double length, double damage) {
        Vec3 from = chestPos();
        if (this.m_9236_() instanceof ServerLevel server) {
            // Particles mark every block of the ray; there is no block clip here, so unlike
            // sweepBeam the ray reaches its full length through walls.
            for (double d = 1.0D; d < length; d += 1.0D) {
                Vec3 p = from.m_82549_(dir.m_82490_(d));
                server.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        Vec3 end = from.m_82549_(dir.m_82490_(length));
        for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                new AABB(from, end).m_82400_(2.0D))) {
            if (e == this || isAlly(e)) {
                continue;
            }
            // Hits when the target's bounding-box center lies within 1.4 of the segment, using a
            // different damage source from the melee attacks and knockback 1.6 along the ray.
            if (distanceToSegment(e.m_20191_().m_82399_(), from, end) < 1.4D) {
                if (e.m_6469_(this.m_269291_().m_269285_(this), dmg(damage))) {
                    Vec3 kb = dir.m_82490_(1.6D);
                    e.m_5997_(kb.f_82479_, 0.4D, kb.f_82481_);
                    this.bigAttackHitSomeone = true;
                }
            }
        }
    }

    /* --------------------------------------------------------------------- BARRAGE (volley) */

    private void tickBarrage(int t, LivingEntity target) {
        faceTarget(target, 8.0F);
        int phase = getPhase();
        // Phase 3 fires five shots 12 ticks apart from tick 18 to 66 and ends at 78; earlier
        // phases fire three shots 14 ticks apart and end at 58.
        int duration = phase >= 3 ? 78 : 58;
        boolean shot = phase >= 3
                ? (t == 18 || t == 30 || t == 42 || t == 54 || t == 66)
                : (t == 18 || t == 32 || t == 46);
        if (shot && target != null && this.m_9236_() instanceof ServerLevel) {
            this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 2.5F, 1.5F + this.f_19796_.m_188501_() * 0.2F);
            Vec3 from = chestPos();
            // Each shot aims fresh at the target's eyes at that moment, so a target that keeps
            // moving dodges later shots.
            Vec3 dir = target.m_146892_().m_82546_(from).m_82541_();
            // The projectile spawns 1.2 blocks ahead of the chest at a speed of 0.55 per tick,
            // with its damage fixed at spawn.
            this.m_9236_().m_7967_(new SonicProjectile(this.m_9236_(), this, target,
                    from.m_82549_(dir.m_82490_(1.2D)), dir.m_82490_(0.55D), dmg(WRConfig.barrageDamage.get())));
        }
        if (t >= duration) {
            endAttack(200);
        }
    }

    /* --------------------------------------------------------------------- SPIKES (lines / rings) */

    private void tickSpikes(int t, LivingEntity target) {
        if (t < 14) {
            faceTarget(target, 15.0F);
        }
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_SPIKES.get(), 3.5F, 1.0F);
        }
        if (t == 14 && target != null) {
            // The trap variant needs phase 2 or higher and a coin flip, so it is chosen half the
            // time in phases 2 and 3; otherwise spikes run in a line.
            boolean trap = getPhase() >= 2 && this.f_19796_.m_188499_();
            if (trap) {
                // Encircle every nearby player with a ring of spikes plus one right under them.
                for (Player p : this.m_9236_().m_45976_(Player.class,
                        this.m_20191_().m_82400_(16.0D))) {
                    if (p.m_5833_() || p.m_7500_()) {
                        continue;
                    }
                    // Each eligible player within 16 blocks gets 10 spikes on a 3.2-block ring
                    // with warmup 14 and one spike under them with the longer warmup 20.
                    spawnSpikeRing(p.m_20182_(), 3.2D, 10, 14);
                    spawnSpike(p.m_20185_(), p.m_20186_(), p.m_20189_(), 20);
                }
            } else {
                // The line runs horizontally toward the target, ignoring height.
                Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_()).m_82541_();
                for (int i = 0; i < 14; i++) {
                    // Spikes sit 1.4 blocks apart from 2 to 20.2 blocks out, and the warmup grows
                    // by one per spike, from 6 to 19, outward.
                    double d = 2.0D + i * 1.4D;
                    spawnSpike(this.m_20185_() + dir.f_82479_ * d, this.m_20186_(), this.m_20189_() + dir.f_82481_ * d, 6 + i);
                }
            }
        }
        if (t >= 45) {
            endAttack(160);
        }
    }

    private void spawnSpikeRing(Vec3 center, double radius, int count, int warmup) {
        for (int i = 0; i < count; i++) {
            // Spikes are evenly spaced: with a count of 10 the step is 36 degrees, starting on the
            // +x side of the center.
            double angle = (Math.PI * 2 / count) * i;
            spawnSpike(center.f_82479_ + Math.cos(angle) * radius, center.f_82480_,
                    center.f_82481_ + Math.sin(angle) * radius, warmup);
        }
    }

    private void spawnSpike(double x, double y, double z, int warmup) {
        // No spike is placed where no ground is found within the scan.
        double ground = findGroundY(x, y, z);
        if (Double.isNaN(ground)) {
            return;
        }
        this.m_9236_().m_7967_(new SculkSpike(this.m_9236_(), x, ground, z, warmup, this,
                dmg(WRConfig.spikeDamage.get())));
    }

    /** Scans down from two blocks above (x, y, z) for an open block resting on solid ground; NaN if none. */
    private double findGroundY(double x, double y, double z) {
        // The scan starts at the block containing y + 2 and checks 10 positions, down to y − 7.
        // Example: y = 64.4 on flat ground with solid 63 and open 64 checks 66 and 65 (open below)
        // and returns 64.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(Mth.m_14107_(x), Mth.m_14107_(y + 2.0D), Mth.m_14107_(z));
        for (int i = 0; i < 10; i++) {
            BlockState state = this.m_9236_().m_8055_(pos);
            BlockState below = this.m_9236_().m_8055_(pos.m_7495_());
            // A position qualifies when its collision shape is empty and the one below is not; the
            // returned value is that block's integer Y.
            if (state.m_60812_(this.m_9236_(), pos).m_83281_()
                    && !below.m_60812_(this.m_9236_(), pos.m_7495_()).m_83281_()) {
                return pos.m_123342_();
            }
            pos.m_122184_(0, -1, 0);
        }
        return Double.NaN;
    }

    /* --------------------------------------------------------------------- BURROW */

    private void tickBurrow(int t, LivingEntity target) {
        // Tick 0 records the dive point as the tunnel's starting head.
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_BURROW.get(), 3.5F, 1.0F);
            this.burrowPos = this.m_20182_();
        }
        // For ticks 0 to 24, dust is shown every 3 ticks, and only over a non-air block.
        if (t < 25 && this.m_9236_() instanceof ServerLevel server && t % 3 == 0) {
            BlockState ground = server.m_8055_(this.m_20183_().m_7495_());
            if (!ground.m_60795_()) {
                server.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                        this.m_20185_(), this.m_20186_() + 0.1D, this.m_20189_(), 14, 0.8D, 0.2D, 0.8D, 0.3D);
            }
        }
        // At tick 25 the boss goes under: the burrow flag makes it immune, and m_6842_(true) is
        // applied.
        if (t == 25) {
            this.burrowed = true;
            this.m_6842_(true);
        }
        if (t > 25) {
            // Tunnel toward the target, visible only as ground tremors + particles.
            if (target == null || !target.m_6084_()) {
                surfaceFromBurrow(this.m_20182_());
                return;
            }
            Vec3 to = new Vec3(target.m_20185_() - burrowPos.f_82479_, 0.0D, target.m_20189_() - burrowPos.f_82481_);
            double dist = to.m_82553_();
            // Surfaces under the tunnel head at the target's current height once within 1.4 blocks
            // horizontally or after tick 110; at 0.5 blocks per tick the cap allows about 42
            // blocks ((110 − 25) × 0.5), so a target 20 blocks away is reached near tick 65.
            if (dist < 1.4D || t > 110) {
                // Surface under the target.
                burrowTargetY = target.m_20186_();
                surfaceFromBurrow(new Vec3(burrowPos.f_82479_, burrowTargetY, burrowPos.f_82481_));
                return;
            }
            Vec3 step = to.m_82541_().m_82490_(0.5D);
            burrowPos = burrowPos.m_82549_(step);
            // Trail particles are shown at the target's height every 2 ticks, with a rumble every
            // 8 ticks.
            if (this.m_9236_() instanceof ServerLevel server && t % 2 == 0) {
                server.m_8767_(ParticleTypes.f_235900_, burrowPos.f_82479_, target.m_20186_() + 0.1D, burrowPos.f_82481_,
                        3, 0.4D, 0.05D, 0.4D, 0.02D);
                if (t % 8 == 0) {
                    this.m_5496_(WRSounds.BOSS_BURROW.get(), 1.5F, 1.3F);
                }
            }
        }
    }

    private void surfaceFromBurrow(Vec3 pos) {
        // Searches for ground from the given height and falls back to that raw height if the scan
        // finds nothing.
        double ground = findGroundY(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        if (Double.isNaN(ground)) {
            ground = pos.f_82480_;
        }
        this.m_6021_(pos.f_82479_, ground, pos.f_82481_);
        this.burrowed = false;
        this.m_6842_(false);
        // BURROW never calls endAttack; its history and cooldown come from EMERGE_ATTACK.
        startAttack(EMERGE_ATTACK);
    }

    /* --------------------------------------------------------------------- EMERGE ATTACK */

    private void tickEmergeAttack(int t) {
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_EMERGE.get(), 4.0F, 1.2F);
            shake(0.8F, 16, 24.0D);
        }
        // At tick 8 every non-ally in a 4.5 by 3 block box takes slam damage and is thrown 1.0
        // upward and 0.8 outward.
        if (t == 8) {
            for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                    this.m_20191_().m_82377_(4.5D, 3.0D, 4.5D))) {
                if (e == this || isAlly(e)) {
                    continue;
                }
                if (e.m_6469_(this.m_269291_().m_269333_(this), dmg(WRConfig.slamDamage.get()))) {
                    Vec3 away = e.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                    e.m_5997_(away.f_82479_ * 0.8D, 1.0D, away.f_82481_ * 0.8D);
                }
            }
            if (this.m_9236_() instanceof ServerLevel server) {
                server.m_8767_(WRParticles.SONIC_RING.get(), this.m_20185_(), this.m_20186_() + 0.5D, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
        }
        // Both EMERGE_ATTACK and BURROW get 350 ticks of cooldown, since recentAttacks records
        // only EMERGE_ATTACK.
        if (t >= 30) {
            endAttack(350);
            this.attackCooldowns[BURROW] = 350;
        }
    }

    /* --------------------------------------------------------------------- BEAM */

    private void tickBeam(int t, LivingEntity target) {
        // Pinned for the whole beam: navigation is stopped and horizontal velocity shrinks by 0.4
        // each tick, 0.4 then 0.16 and so on.
        this.m_21573_().m_26573_();
        this.m_20256_(this.m_20184_().m_82542_(0.4D, 1.0D, 0.4D));
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_BEAM_CHARGE.get(), 4.0F, 0.7F);
        }
        if (t < 30) {
            faceTarget(target, 10.0F);
            if (target != null) {
                Vec3 from = chestPos();
                Vec3 to = target.m_146892_().m_82546_(from);
                double horiz = Math.sqrt(to.f_82479_ * to.f_82479_ + to.f_82481_ * to.f_82481_);
                // Example: a target 5 blocks up and 10 across gives atan2(5, 10) ≈ 26.6 degrees,
                // so a pitch of −26.6, aiming upward; it is clamped to the −30 to 40 range.
                this.beamPitch = (float) -Math.toDegrees(Mth.m_14136_(to.f_82480_, horiz));
                this.beamPitch = Mth.m_14036_(this.beamPitch, -30.0F, 40.0F);
            }
            if (this.m_9236_() instanceof ServerLevel server && t % 3 == 0) {
                Vec3 c = chestPos();
                server.m_8767_(ParticleTypes.f_235898_, c.f_82479_, c.f_82480_, c.f_82481_, 3, 0.4D, 0.4D, 0.4D, 0.02D);
            }
        }
        // At tick 30 a random sweep direction is picked, and the start is set 50 degrees behind
        // the body yaw on that side.
        if (t == 30) {
            this.beamSweepDir = this.f_19796_.m_188499_() ? 1.0F : -1.0F;
            this.beamYaw = this.f_20883_ - 50.0F * this.beamSweepDir;
            this.m_5496_(WRSounds.BOSS_BEAM_FIRE.get(), 4.0F, 1.0F);
            shake(0.35F, 80, 30.0D);
        }
        // From tick 31 to 105 the yaw moves 100 degrees in total; at tick 68 the progress is about
        // 0.507, so the beam sits about 50.7 degrees past the start, roughly at the original
        // facing.
        if (t > 30 && t <= 105) {
            float progress = (t - 30) / 75.0F;
            float yaw = this.beamYaw + 100.0F * progress * this.beamSweepDir;
            this.m_146922_(yaw);
            this.f_20883_ = yaw;
            this.f_20885_ = yaw;
            sweepBeam(yaw, this.beamPitch, t);
        }
        // A beam that hit nothing always staggers, unlike SLAM's 60% chance; BEAM's cooldown is
        // set here because STAGGER records only itself.
        if (t >= 120) {
            if (!this.bigAttackHitSomeone) {
                // The beam missed everyone — the boss staggers.
                this.attackCooldowns[BEAM] = 500;
                startAttack(STAGGER);
            } else {
                endAttack(500);
            }
        }
    }

    private void sweepBeam(float yaw, float pitch, int t) {
        float yr = (float) Math.toRadians(yaw);
        float pr = (float) Math.toRadians(pitch);
        // Builds the look vector from yaw and pitch; yaw 0 and pitch 0 give (0, 0, 1), matching
        // faceTarget's yaw 0 toward +z.
        Vec3 dir = new Vec3(-Mth.m_14031_(yr) * Mth.m_14089_(pr), -Mth.m_14031_(pr), Mth.m_14089_(yr) * Mth.m_14089_(pr));
        Vec3 from = chestPos();
        Vec3 maxEnd = from.m_82549_(dir.m_82490_(24.0D));
        // Clips against block colliders up to 24 blocks, ignoring fluids, so a wall shortens the
        // beam and shields anything behind it.
        HitResult hit = this.m_9236_().m_45547_(new ClipContext(from, maxEnd,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.m_6662_() == HitResult.Type.MISS ? maxEnd : hit.m_82450_();

        // Particles every 2 ticks along the clipped length, plus a burst at its tip.
        if (this.m_9236_() instanceof ServerLevel server && t % 2 == 0) {
            double len = from.m_82554_(end);
            for (double d = 1.0D; d < len; d += 1.1D) {
                Vec3 p = from.m_82549_(dir.m_82490_(d));
                server.m_8767_(ParticleTypes.f_235898_, p.f_82479_, p.f_82480_, p.f_82481_, 1, 0.02D, 0.02D, 0.02D, 0.0D);
            }
            Vec3 tip = from.m_82549_(dir.m_82490_(Math.max(0, len - 0.5D)));
            server.m_8767_(ParticleTypes.f_235900_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 4, 0.2D, 0.2D, 0.2D, 0.05D);
        }
        // Damage is checked every 3 ticks for entities whose box center lies within 1.4 of the
        // clipped segment; it sets the hit flag but applies no knockback.
        if (t % 3 == 0) {
            for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class,
                    new AABB(from, end).m_82400_(2.0D))) {
                if (e == this || isAlly(e)) {
                    continue;
                }
                if (distanceToSegment(e.m_20191_().m_82399_(), from, end) < 1.4D) {
                    if (e.m_6469_(this.m_269291_().m_269285_(this), dmg(WRConfig.beamDamage.get()))) {
                        this.bigAttackHitSomeone = true;
                    }
                }
            }
        }
    }

    /* --------------------------------------------------------------------- STAGGER */

    private void tickStagger(int t) {
        // The boss is pinned for 70 ticks with no cooldown; the damage override multiplies
        // incoming damage while this state runs.
        this.m_21573_().m_26573_();
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_HURT.get(), 3.0F, 0.6F);
        }
        if (t >= 70) {
            endAttack(0);
        }
    }

    /* --------------------------------------------------------------------- PHASE ROAR */

    private void tickPhaseRoar(int t) {
        this.m_21573_().m_26573_();
        if (t == 0) {
            this.m_5496_(WRSounds.BOSS_PHASE_CHANGE.get(), 4.0F, 1.0F);
        }
        // At tick 20 players within 9 blocks are pushed away and given an effect, but take no
        // damage; the boss itself is immune for the whole roar.
        if (t == 20) {
            this.m_5496_(WRSounds.BOSS_ROAR.get(), 4.0F, 0.75F);
            shake(1.1F, 30, 40.0D);
            for (Player p : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(9.0D))) {
                if (p.m_5833_() || p.m_7500_()) {
                    continue;
                }
                Vec3 away = p.m_20182_().m_82546_(this.m_20182_()).m_82541_();
                p.m_5997_(away.f_82479_ * 1.6D, 0.5D, away.f_82481_ * 1.6D);
                p.m_7292_(new MobEffectInstance(MobEffects.f_216964_, 100, 0));
                if (p instanceof ServerPlayer sp) {
                    sp.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(p));
                }
            }
        }
        // Minions are summoned at tick 25, after the push.
        if (t == 25) {
            summonMinions();
        }
        if (t >= 50) {
            endAttack(0);
        }
    }

    private void summonMinions() {
        // PHASE_ROAR starts only when the phase rises above 1, so the phase check here matters
        // only if the method is reached some other way.
        if (!WRConfig.enableMinions.get() || getPhase() < 2) {
            return;
        }
        if (!(this.m_9236_() instanceof ServerLevel server)) {
            return;
        }
        // Existing SculkSpawns within 40 blocks count toward the cap.
        long alive = server.m_45976_(SculkSpawn.class, this.m_20191_().m_82400_(40.0D)).size();
        // Example: 3 per summon with a maximum of 6 and 5 alive gives 1; at or above the cap the
        // result is zero or negative and the loop never runs.
        int toSpawn = (int) Math.min(WRConfig.minionsPerSummon.get(), WRConfig.maxMinions.get() - alive);
        for (int i = 0; i < toSpawn; i++) {
            SculkSpawn minion = WREntities.SCULK_SPAWN.get().m_20615_(server);
            if (minion == null) {
                continue;
            }
            // Tries up to 8 random spots 2.5 to 5 blocks out and half a block up, stopping at the
            // first that server.m_45786_ accepts; if none is accepted, the last spot tried is
            // kept.
            for (int attempt = 0; attempt < 8; attempt++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0D;
                double dist = 2.5D + this.f_19796_.m_188500_() * 2.5D;
                minion.m_7678_(this.m_20185_() + Math.cos(angle) * dist, this.m_20186_() + 0.5D,
                        this.m_20189_() + Math.sin(angle) * dist, this.f_19796_.m_188501_() * 360.0F, 0.0F);
                if (server.m_45786_(minion)) {
                    break;
                }
            }
            // The owner is set before spawn finalization and adding, so the minion knows its owner
            // from its first tick.
            minion.setOwner(this);
            minion.m_6518_(server, server.m_6436_(minion.m_20183_()),
                    MobSpawnType.MOB_SUMMONED, null, null);
            server.m_7967_(minion);
            server.m_8767_(ParticleTypes.f_235898_, minion.m_20185_(), minion.m_20186_() + 0.5D, minion.m_20189_(),
                    8, 0.3D, 0.3D, 0.3D, 0.05D);
        }
    }

    private void endBurrowStateIfNeeded() {
        // Clears the burrow flag and reverses m_6842_ without moving the boss.
        if (this.burrowed) {
            this.burrowed = false;
            this.m_6842_(false);
        }
    }

    /* ============================================================================ helpers */

    private boolean isAlly(Entity e) {
        // Every area attack skips other SovereignWardens and SculkSpawns.
        return e instanceof SovereignWarden || e instanceof SculkSpawn;
    }

    private static double distanceToSegment(Vec3 point, Vec3 a, Vec3 b) {
        Vec3 ab = b.m_82546_(a);
        double lenSq = ab.m_82556_();
        // A zero-length segment falls back to plain distance to its start, avoiding a division by
        // zero.
        if (lenSq < 1.0E-6D) {
            return point.m_82554_(a);
        }
        // Projects the point onto the segment and clamps the parameter to 0..1; example: a =
        // (0,0,0), b = (10,0,0) and a point at (12,1,0) give 1.2, clamped to 1, so the distance is
        // √5 ≈ 2.24.
        double t = Mth.m_14008_(point.m_82546_(a).m_82526_(ab) / lenSq, 0.0D, 1.0D);
        return point.m_82554_(a.m_82549_(ab.m_82490_(t)));
    }

    /* ================================================================================ combat */

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (this.m_9236_().f_46443_) {
            return false;
        }
        // Sources with tag f_268738_ skip every rule below: immunity, reduction and the cap.
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return super.m_6469_(source, amount);
        }
        int state = getAttackState();
        // The boss is fully immune during the intro, the phase roar and while burrowed.
        if (state == EMERGE || state == PHASE_ROAR || this.burrowed) {
            return false;
        }

        // Example: a projectileDamageReduction of 0.4 turns 10 into 6; the hit also counts toward
        // the sniped heuristic and refreshes its 100-tick window.
        if (source.m_269533_(DamageTypeTags.f_268524_)) {
            amount *= (float) (1.0D - WRConfig.projectileDamageReduction.get());
            this.projectileHits++;
            this.projectileHitDecay = 100;
        }
        if (state == STAGGER) {
            amount *= WRConfig.staggerDamageMultiplier.get().floatValue();
        }
        // Caps a single hit at maximum health times maxSingleHitFraction, e.g. 600 × 0.05 = 30,
        // applied after the other scaling.
        float cap = (float) (this.m_21233_() * WRConfig.maxSingleHitFraction.get());
        amount = Math.min(amount, cap);

        return super.m_6469_(source, amount);
    }

    @Override
    public boolean m_7301_(MobEffectInstance effect) {
        // Refuses two effects, the first being the one ROAR and PHASE_ROAR give players.
        if (effect.m_19544_() == MobEffects.f_216964_ || effect.m_19544_() == MobEffects.f_19620_) {
            return false;
        }
        return super.m_7301_(effect);
    }

    @Override
    public void m_147240_(double strength, double x, double z) {
        // Never knocked back.
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        return false;
    }

    @Override
    public boolean m_6040_() {
        return true;
    }

    @Override
    protected boolean m_7341_(Entity vehicle) {
        return false;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    /* ============================================================================= death */

    @Override
    protected void m_6153_() {
        // The death timer drives a 100-tick sequence; at tick 1 the state becomes DYING so clients
        // start deathAnim through m_7350_.
        this.f_20919_++;
        if (this.f_20919_ == 1) {
            setAttackState(DYING);
            this.m_21573_().m_26573_();
            if (!this.m_9236_().f_46443_) {
                this.m_5496_(WRSounds.BOSS_DEATH.get(), 5.0F, 1.0F);
                shake(0.5F, 90, 40.0D);
                this.bossEvent.m_142711_(0.0F);
            }
        }
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel server) {
            // Death particles every 4 ticks, then a final ring, burst and boom at tick 96.
            if (this.f_20919_ % 4 == 0) {
                server.m_8767_(ParticleTypes.f_235898_, this.m_20185_(),
                        this.m_20186_() + 1.5D + this.f_19796_.m_188500_() * 1.5D, this.m_20189_(),
                        3, 0.5D, 0.5D, 0.5D, 0.03D);
            }
            if (this.f_20919_ == 96) {
                server.m_8767_(WRParticles.SONIC_RING.get(), this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(),
                        1, 0.0D, 0.0D, 0.0D, 0.0D);
                server.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 1.5D, this.m_20189_(),
                        40, 0.8D, 1.2D, 0.8D, 0.12D);
                this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 4.0F, 0.6F);
            }
        }
        // At 100 ticks a non-client level broadcasts entity event 60 and removes the boss; the
        // m_213877_ check keeps this from repeating.
        if (this.f_20919_ >= 100 && !this.m_9236_().m_5776_() && !this.m_213877_()) {
            this.m_9236_().m_7605_(this, (byte) 60);
            this.m_142687_(Entity.RemovalReason.KILLED);
        }
    }

    /* ===================================================================== boss bar + nbt */

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // The boss bar is shown to a player while the boss is tracked for them and hidden when
        // that stops.
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_6593_(Component name) {
        super.m_6593_(name);
        // Keeps the bar's title in step with a renamed boss.
        this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Only the intro flag, the scaling flag and the phase are saved; the attack state,
        // cooldowns and burrow progress are not.
        tag.m_128379_("Emerged", this.emerged);
        tag.m_128379_("FightStarted", this.fightStarted);
        tag.m_128405_("Phase", getPhase());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.emerged = tag.m_128471_("Emerged");
        this.fightStarted = tag.m_128471_("FightStarted");
        // The phase is restored to at least 1, so a bad value cannot drop below the first phase.
        if (tag.m_128441_("Phase")) {
            this.f_19804_.m_135381_(DATA_PHASE, Math.max(1, tag.m_128451_("Phase")));
        }
        if (this.m_8077_()) {
            this.bossEvent.m_6456_(this.m_5446_());
        }
        // A reloaded boss always resumes idle and with m_6842_(false), since the tunnel progress
        // was not saved; attackTicks is zeroed by the next startAttack.
        this.burrowed = false;
        this.m_6842_(false);
        setAttackState(NONE);
    }

    /* =============================================================================== sounds */

    private void clientAmbientParticles() {
        // Ambient wisps drifting off the boss; more frequent in later phases.
        if (this.m_20145_() || getAttackState() == EMERGE) {
            return;
        }
        // Per-tick chance of one wisp: 1 in 2 in phase 3, 1 in 4 in phase 2, 1 in 7 in phase 1.
        int phase = getPhase();
        int chance = phase == 3 ? 2 : (phase == 2 ? 4 : 7);
        if (this.f_19796_.m_188503_(chance) == 0) {
            // Wisps appear within ±0.7 horizontally, 1.6 to 3.0 blocks above the feet, and drift
            // up at 0.02 to 0.04.
            this.m_9236_().m_7106_(WRParticles.SOUL_WISP.get(),
                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 1.4D,
                    this.m_20186_() + 1.6D + this.f_19796_.m_188500_() * 1.4D,
                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 1.4D,
                    0.0D, 0.02D + this.f_19796_.m_188500_() * 0.02D, 0.0D);
        }
    }

    @Override
    protected SoundEvent m_7515_() {
        return WRSounds.BOSS_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return WRSounds.BOSS_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return WRSounds.BOSS_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(WRSounds.BOSS_STEP.get(), 1.2F, 1.0F);
    }

    @Override
    protected float m_6121_() {
        return 3.0F;
    }

    @Override
    public void m_8032_() {
        // Ambient sounds only while no attack is running.
        if (getAttackState() == NONE) {
            super.m_8032_();
        }
    }

    /* ==================================================================================== AIs */

    /**
     * Walks the boss toward its target while no attack is running; speed rises with the phase.
     */
    private class ChaseTargetGoal extends Goal {
        ChaseTargetGoal() {
            // Claims only the MOVE flag, so the look goal can still run alongside.
            this.m_7021_(EnumSet.of(Flag.MOVE));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = SovereignWarden.this.m_5448_();
            // Runs only while idle; once an attack starts this condition fails and the goal stops,
            // which also halts navigation.
            return target != null && target.m_6084_() && SovereignWarden.this.getAttackState() == NONE;
        }

        @Override
        public boolean m_183429_() {
            // Ticked every tick so that the path is refreshed toward a moving target.
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = SovereignWarden.this.m_5448_();
            if (target == null) {
                return;
            }
            // Chase speed rises with the phase: 1.05, 1.2 and 1.35.
            double speed = switch (SovereignWarden.this.getPhase()) {
                case 2 -> 1.2D;
                case 3 -> 1.35D;
                default -> 1.05D;
            };
            SovereignWarden.this.m_21573_().m_5624_(target, speed);
            SovereignWarden.this.m_21563_().m_24960_(target, 30.0F, 30.0F);
        }

        @Override
        public void m_8041_() {
            SovereignWarden.this.m_21573_().m_26573_();
        }
    }
}
