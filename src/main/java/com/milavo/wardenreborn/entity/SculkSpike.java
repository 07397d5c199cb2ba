/*
 * A ground spike with a delayed strike. The server counts down warmup, then once sends event 4 and
 * plays a sound. It damages living entities in a box around it during its first eleven active
 * ticks and calls m_146870_ after 22 active ticks. The client answers event 4 by starting its own
 * tick counter, which getAnimationProgress turns into a rise, hold and fall; before the event it
 * only scatters particles. Each entity is hit at most once per spike, tracked by entity id.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRSounds;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A spike erupting from the ground. After the warmup expires it emerges and, for a short
 * time, damages each living entity in its box once and applies an effect to it.
 */
public class SculkSpike extends Entity {

    private int warmup;
    private boolean sentSpikeEvent;
    /**
     * Active ticks remaining after warmup. emergeTick is derived from it, so it must start at 22
     * for the damage window to line up.
     */
    private int lifeTicks = 22;
    /**
     * Not saved: after a reload it is null, and damage then uses the ownerless source.
     */
    private LivingEntity owner;
    private float damage = 10.0F;
    /**
     * Ids of entities already hit. The result of add doubles as the once-only test.
     */
    private final Set<Integer> damaged = new HashSet<>();

    /**
     * Client-side animation state, set by event 4 and not saved.
     */
    private boolean clientSideAttackStarted;
    private int clientAttackTicks;

    public SculkSpike(EntityType<? extends SculkSpike> type, Level level) {
        super(type, level);
    }

    public SculkSpike(Level level, double x, double y, double z, int warmup, LivingEntity owner, float damage) {
        this(WREntities.SCULK_SPIKE.get(), level);
        this.warmup = warmup;
        this.owner = owner;
        this.damage = damage;
        this.m_6034_(x, y, z);
        this.m_146922_(this.f_19796_.m_188501_() * 360.0F);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // On the client the tick ends here. Before the event it may place a particle; after it, it
        // only advances the animation counter.
        if (this.m_9236_().f_46443_) {
            if (this.clientSideAttackStarted) {
                this.clientAttackTicks++;
            } else if (this.f_19796_.m_188503_(2) == 0) {
                this.m_9236_().m_7106_(ParticleTypes.f_235900_,
                        this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D, this.m_20186_() + 0.05D,
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 0.8D, 0.0D, 0.02D, 0.0D);
            }
            return;
        }

        // During warmup nothing else runs, so damage, sound and the lifetime countdown all wait. A
        // warmup of 0 starts on the first tick.
        if (this.warmup > 0) {
            this.warmup--;
            return;
        }

        // The flag makes the event and sound fire once, on the first active tick.
        if (!this.sentSpikeEvent) {
            this.sentSpikeEvent = true;
            this.m_9236_().m_7605_(this, (byte) 4); // start animating the spike on the client
            this.m_5496_(WRSounds.BOSS_SPIKES.get(), 1.2F, 1.2F + this.f_19796_.m_188501_() * 0.3F);
        }

        // emergeTick runs 0, 1, 2 … as lifeTicks falls from 22. Damage is allowed for emergeTick 0
        // through 10, eleven ticks, before the decrement below.
        int emergeTick = 22 - this.lifeTicks;
        if (emergeTick <= 10) {
            for (LivingEntity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82377_(0.25D, 0.6D, 0.25D))) {
                this.dealDamageTo(e);
            }
        }

        this.lifeTicks--;
        if (this.lifeTicks <= 0) {
            this.m_146870_();
        }
    }

    private void dealDamageTo(LivingEntity target) {
        // The owner and, for an AbyssalWarden owner, its kin are skipped before the id is
        // recorded. The id is recorded before the player check, so a skipped player stays skipped
        // for the rest of this spike's life.
        if (target == this.owner) return;
        if (this.owner instanceof AbyssalWarden && (target instanceof AbyssalWarden || target instanceof SculkSpawn)) return;
        if (!this.damaged.add(target.m_19879_())) return;
        if (target instanceof Player p && (p.m_5833_() || p.m_7500_())) return;

        // Damage is attributed to the owner when one is set; otherwise a source with no owner is
        // used.
        DamageSource source = this.owner != null ? this.m_269291_().m_269333_(this.owner)
                : this.m_269291_().m_269264_();
        // The effect (50 ticks, amplifier 1) is applied only when the hurt call reports success.
        if (target.m_6469_(source, this.damage)) {
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 50, 1));
        }
    }

    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
        // Event 4 is the one the server sends at the end of warmup. It starts the client counter
        // and plays the sound locally.
        if (id == 4) {
            this.clientSideAttackStarted = true;
            this.m_5496_(WRSounds.BOSS_SPIKES.get(), 1.0F, 1.3F);
        }
    }

    /**
     * Worked values: t = 2.5 gives 0.5 while rising over ticks 0 to 5, the value is 1 from 5 to
     * 14, t = 18 gives 1 − 4/8 = 0.5, and it reaches 0 at t = 22. This matches the 22 active ticks
     * on the server.
     */
    public float getAnimationProgress(float partialTicks) {
        if (!this.clientSideAttackStarted) return 0.0F;
        float t = this.clientAttackTicks + partialTicks;
        if (t < 5.0F) {
            return Mth.m_14036_(t / 5.0F, 0.0F, 1.0F);
        }
        if (t < 14.0F) {
            return 1.0F;
        }
        return Mth.m_14036_(1.0F - (t - 14.0F) / 8.0F, 0.0F, 1.0F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        this.warmup = tag.m_128451_("Warmup");
        // LifeTicks falls back to 22 when the key is absent.
        this.lifeTicks = tag.m_128441_("LifeTicks") ? tag.m_128451_("LifeTicks") : 22;
        this.damage = tag.m_128457_("SpikeDamage");
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // Owner, the damaged set and the event flag are not written. A spike reloaded after its
        // warmup therefore sends event 4 again.
        tag.m_128405_("Warmup", this.warmup);
        tag.m_128405_("LifeTicks", this.lifeTicks);
        tag.m_128350_("SpikeDamage", this.damage);
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
}
