/*
 * A melee Monster minion tied to an AbyssalWarden by UUID. Its goals cover floating, melee attacks
 * and wandering, and it targets whoever hurt it or the nearest player. Every 20 ticks on the
 * server it looks up its owner. After more than 100 ticks of unbroken absence it emits particles
 * and calls m_146870_. The owner UUID is saved under "Owner", each death spawns a Shockwave, and
 * GeckoLib runs a state controller plus a triggered lunge.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WRSounds;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A melee minion of the Abyssal Warden, animated with GeckoLib. It vanishes a while after
 * its owner is gone and leaves a small shockwave when it dies.
 */
public class SculkSpawn extends Monster implements GeoEntity {

    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation WALK = RawAnimation.begin().thenLoop("walk");
    /**
     * Emerge and death play once and hold their last frame, so the pose does not snap back while
     * the state persists.
     */
    private static final RawAnimation EMERGE = RawAnimation.begin().thenPlayAndHold("emerge");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    /**
     * Played only through the triggerable "lunge" on the attack controller.
     */
    private static final RawAnimation LUNGE = RawAnimation.begin().then("lunge", Animation.LoopType.PLAY_ONCE);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Set by setOwner or restored from the tag. While it is null the orphan check is skipped
     * entirely.
     */
    private UUID ownerUUID;
    /**
     * Ticks without a living owner, counted in steps of 20 and reset when the owner is found. It
     * is not saved, so a reload restarts the count.
     */
    private int orphanTicks;

    public SculkSpawn(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 5;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 26.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // Lower numbers win when goals conflict, so floating beats attacking, which beats
        // strolling and looking around.
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(2, new MeleeAttackGoal(this, 1.25D, true));
        this.f_21345_.m_25352_(5, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));
        // Retaliating against an attacker (priority 1) is preferred over seeking the nearest
        // player (priority 2).
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Checked in order: death first, then emerge while f_19797_ is below 20, then walk or idle
        // depending on movement. The 3-tick transition blends between these states.
        controllers.add(new AnimationController<>(this, "main", 3, state -> {
            if (this.m_21224_()) return state.setAndContinue(DEATH);
            if (this.f_19797_ < 20) return state.setAndContinue(EMERGE);
            return state.setAndContinue(state.isMoving() ? WALK : IDLE);
        }));
        // Returns STOP, so this controller stays idle until triggerAnim starts the lunge.
        controllers.add(new AnimationController<>(this, "attack", 0, state -> PlayState.STOP)
                .triggerableAnim("lunge", LUNGE));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    @Override
    public boolean m_7327_(Entity target) {
        // The lunge is triggered whether or not the hit landed; the super result is returned
        // unchanged.
        boolean hit = super.m_7327_(target);
        this.triggerAnim("attack", "lunge");
        return hit;
    }

    public void setOwner(AbyssalWarden owner) {
        // Only the UUID is kept, so the owner is looked up anew at each check.
        this.ownerUUID = owner.m_20148_();
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_ && this.f_19797_ % 20 == 0 && this.ownerUUID != null) {
            AbyssalWarden owner = null;
            // The owner counts as present only if the UUID resolves to an AbyssalWarden that
            // passes m_6084_. Any other entity with that UUID counts as missing.
            if (this.m_9236_() instanceof ServerLevel sl
                    && sl.m_8791_(this.ownerUUID) instanceof AbyssalWarden w && w.m_6084_()) {
                owner = w;
            }
            if (owner == null) {
                this.orphanTicks += 20;
                // Worked count: misses bring orphanTicks to 20, 40, 60, 80, then 100, which is not
                // over 100. Removal happens on the sixth consecutive miss, 100 ticks after the
                // first.
                if (this.orphanTicks > 100) {
                    if (this.m_9236_() instanceof ServerLevel sl) {
                        sl.m_8767_(ParticleTypes.f_235898_, this.m_20185_(), this.m_20186_() + 0.4D, this.m_20189_(),
                                10, 0.3D, 0.3D, 0.3D, 0.05D);
                    }
                    this.m_146870_();
                }
            } else {
                // A single successful lookup clears the count, so only an unbroken run of misses
                // leads to removal.
                this.orphanTicks = 0;
            }
        }
    }

    @Override
    public void m_6667_(DamageSource source) {
        // The super call runs first. The Shockwave is then created only on the server, with a null
        // owner, at this position.
        super.m_6667_(source);
        if (!this.m_9236_().f_46443_) {
            this.m_9236_().m_7967_(new Shockwave(this.m_9236_(), null, this.m_20182_(), 2.5F, 6, 4.0F));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Written only when set; the read side checks for the key before reading it.
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Without the key the field keeps its current value.
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
    }

    @Override
    protected SoundEvent m_7515_() {
        return WRSounds.SPAWN_AMBIENT.get();
    }

    @Override
    protected SoundEvent m_7975_(DamageSource source) {
        return WRSounds.SPAWN_HURT.get();
    }

    @Override
    protected SoundEvent m_5592_() {
        return WRSounds.SPAWN_DEATH.get();
    }

    @Override
    protected void m_7355_(BlockPos pos, BlockState state) {
        this.m_5496_(SoundEvents.f_215739_, 0.4F, 1.4F);
    }
}
