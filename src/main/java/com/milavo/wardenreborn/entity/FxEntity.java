/*
 * Common base for short-lived GeckoLib effect entities. A subclass passes a loop animation name,
 * sets lifetime and scale through synced data, and implements serverTick. The shared tick calls
 * serverTick only for non-ghost instances, then calls m_146870_ once age reaches the lifetime.
 * getAlpha turns age and lifetime into a two-tick fade-in and a fade-out that starts at fadeStart,
 * or at the very start for ghosts. spawnGhost copies a live effect's placement, scale and pitch
 * into a fresh instance that only fades.
 */
package com.milavo.wardenreborn.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Základ pro krátkotrvající FX entity využívající GeckoLib.
 * Synchronizuje se škála (XZ a Y), sklon a životnost efektu.
 */
public abstract class FxEntity extends Entity implements GeoEntity {

    private static final EntityDataAccessor<Float> DATA_SCALE_XZ = SynchedEntityData.m_135353_(FxEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_SCALE_Y = SynchedEntityData.m_135353_(FxEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Float> DATA_PITCH = SynchedEntityData.m_135353_(FxEntity.class,
            EntityDataSerializers.f_135029_);
    private static final EntityDataAccessor<Integer> DATA_LIFE = SynchedEntityData.m_135353_(FxEntity.class,
            EntityDataSerializers.f_135028_);
    // duch: jen vizuální dobíhající kopie efektu, bez serverové logiky
    private static final EntityDataAccessor<Boolean> DATA_GHOST = SynchedEntityData.m_135353_(FxEntity.class,
            EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    private final RawAnimation loop;

    /**
     * Ticks since creation, counted on both sides by m_8119_. It is neither a synced key nor
     * saved, so each side keeps its own count.
     */
    protected int age;

    protected FxEntity(EntityType<?> type, Level level, String loopAnim) {
        super(type, level);
        this.f_19794_ = true;
        // The loop is built once per instance from the name the subclass passes, such as "pulse"
        // or "spin".
        this.loop = RawAnimation.begin().thenLoop(loopAnim);
    }

    /**
     * Initial values of every synced key. The lifetime of 20 stays in force until a subclass calls
     * setLifetime.
     */
    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_SCALE_XZ, 1.0f);
        this.f_19804_.m_135372_(DATA_SCALE_Y, 1.0f);
        this.f_19804_.m_135372_(DATA_PITCH, 0.0f);
        this.f_19804_.m_135372_(DATA_LIFE, 20);
        this.f_19804_.m_135372_(DATA_GHOST, false);
    }

    public boolean isGhost() {
        return this.f_19804_.m_135370_(DATA_GHOST);
    }

    /** Vytvoří ducha efektu s daným zbývajícím životem — převezme polohu, natočení, škálu a sklon. */
    protected void spawnGhost(FxEntity ghost, int life) {
        // The ghost flag is set before anything else, so the copy skips serverTick and fades from
        // its first tick.
        ghost.f_19804_.m_135381_(DATA_GHOST, true);
        ghost.setLifetime(life);
        ghost.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
        ghost.m_146922_(this.m_146908_());
        ghost.setScale(getScaleXZ(), getScaleY());
        ghost.setFxPitch(getFxPitch());
        this.m_9236_().m_7967_(ghost);
    }

    // ─── životnost a blednutí ───────────────────────────────────────────
    public int getLifetime() { return this.f_19804_.m_135370_(DATA_LIFE); }

    protected void setLifetime(int ticks) { this.f_19804_.m_135381_(DATA_LIFE, ticks); }

    public float getAlpha(float partialTick) {
        // Worked example with life 20 and fadeStart 0.55: from = 11. At t = 1 alpha is 0.5 from
        // the fade-in, at t = 11 it is 1, at t = 15.5 the fade-out is 1 − 4.5/9 = 0.5, and it
        // reaches 0 at t = 20.
        float t = this.age + partialTick;
        // Floored at 1 so a zero or negative lifetime still gives a finite fade.
        int life = Math.max(1, this.getLifetime());
        float fadeIn = Math.min(1f, t / 2f);
        float from = life * fadeFrom();
        // The divisor is at least 1, so a late fadeStart still fades over at least one tick. A
        // ghost (from = 0) fades linearly over its whole life.
        float fadeOut = t < from ? 1f
                : Math.max(0f, 1f - (t - from) / Math.max(1f, life - from));
        return fadeIn * fadeOut;
    }

    /** Od tohoto zlomku životnosti (0-1) efekt bledne. */
    protected float fadeStart() { return 0.55f; }

    /** Duch bledne od samého začátku. */
    private float fadeFrom() { return this.isGhost() ? 0f : this.fadeStart(); }

    // ─── synchronizovaná škála a sklon ───────────────

    public float getScaleXZ() { return this.f_19804_.m_135370_(DATA_SCALE_XZ); }

    public float getScaleY() { return this.f_19804_.m_135370_(DATA_SCALE_Y); }

    public float getFxPitch() { return this.f_19804_.m_135370_(DATA_PITCH); }

    protected void setScale(float sxz, float sy) {
        this.f_19804_.m_135381_(DATA_SCALE_XZ, sxz);
        this.f_19804_.m_135381_(DATA_SCALE_Y, sy);
    }

    protected void setFxPitch(float pitch) { this.f_19804_.m_135381_(DATA_PITCH, pitch); }

    @Override
    public void m_8119_() {
        // The super tick runs first. Age then advances on both sides, so client-side getAlpha
        // tracks the same progression.
        super.m_8119_();
        this.age++;
        if (!this.m_9236_().f_46443_) {
            if (!this.isGhost()) {
                this.serverTick();
            }
            // Checked after serverTick, so on the tick age reaches the lifetime the effect logic
            // still runs once. A lifetime raised inside serverTick, as SculkHand does, already
            // counts for this same check.
            if (this.age >= this.getLifetime()) {
                this.m_146870_();
            }
        }
    }

    /** Serverová logika efektu; u duchů se nevolá. */
    protected abstract void serverTick();

    /** Živý cíl, který není Warden, jeho přisluhovač ani hráč v kreativu či divák. */
    protected static boolean hittable(LivingEntity e) {
        return e.m_6084_()
                && !(e instanceof AbyssalWarden)
                && !(e instanceof SculkSpawn)
                && !(e instanceof Player p && (p.m_7500_() || p.m_5833_()));
    }

    // ─── animace ────────────────────────

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // A single controller with zero transition ticks that keeps replaying the loop built in
        // the constructor. Subclasses may register their own instead.
        controllers.add(new AnimationController<>(this, "loop", 0, state -> state.setAndContinue(this.loop)));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ─── nelze zasáhnout, tlačit ani poškodit; nic se neukládá ──────────────────────────────

    @Override public boolean m_142391_() {
        return false;
    }
    @Override public boolean m_6087_() {
        return false;
    }
    @Override public boolean m_6094_() {
        return false;
    }
    @Override public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }
    @Override protected void m_7378_(CompoundTag tag) {}
    @Override protected void m_7380_(CompoundTag tag) {}

    @Override
    public boolean m_6783_(double dist) {
        // The argument is compared with 96 squared, so a squared distance gives a 96-block cutoff.
        return dist < 96.0D * 96.0D;
    }
}
