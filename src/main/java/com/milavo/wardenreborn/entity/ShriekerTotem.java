/*
 * Runs a stationary GeckoLib monster that charges and fires SonicWave shots at the nearest player
 * while its owner lives. setup must run before the first server tick, because a null owner makes
 * m_8119_ call m_6074_ at once. The life counter drives everything. Every 70 ticks after the first
 * 20 it starts a charge animation and sound, and it sets shriekAt 6 ticks later. On that tick the
 * wave is spawned. Damage from AbyssalWarden or SculkSpawn sources is refused, and death spawns an
 * EchoPulse on the server side.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WRSounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.Animation;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Immobile Sculk Shrieker "totem": it rises from the ground, idles, and about every
 * 70 ticks shrieks and fires a {@link SonicWave} at the nearest player. Despawns on
 * its own after ~30 s or when its boss is gone; when killed it leaves an echo pulse.
 * Ignores damage from the boss and Sculk Spawn minions.
 */
public class ShriekerTotem extends Monster implements GeoEntity {
    private static final RawAnimation RISE = RawAnimation.begin().thenPlayAndHold("rise");
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    private static final RawAnimation DEATH = RawAnimation.begin().thenPlayAndHold("death");
    private static final RawAnimation SHRIEK = RawAnimation.begin().then("shriek", Animation.LoopType.PLAY_ONCE);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    private AbyssalWarden owner;
    private int life;
    /**
     * Holds the life value at which the pending wave fires, 6 ticks after a charge begins.
     */
    private int shriekAt = -1;
    private float damage = 10f;

    public ShriekerTotem(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.m_21557_(true);
        this.f_21364_ = 2;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 18.0)
                .m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.0);
    }

    /**
     * An offset of 30 starts life at -30, so life first reaches 70, the first possible charge,
     * after 100 ticks instead of 70.
     */
    public void setup(AbyssalWarden owner, float damage, int offset) {
        this.owner = owner;
        this.damage = damage;
        // Negative start delays the first shriek so totems summoned together stagger.
        this.life = -offset;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The counter and attacks advance only on the server side and stop once m_21224_ is true.
        if (this.m_9236_().f_46443_ || this.m_21224_()) return;

        this.life++;
        // With the 600 cap and the 70-tick cycle, charges can start at life 70, 140 and so on up
        // to 560, which is at most eight.
        if (owner == null || !owner.m_6084_() || this.life > 600) { // ~30s cap
            this.m_6074_();
            return;
        }
        // The life > 20 test keeps life 0 from matching the modulo check.
        if (this.life > 20 && this.life % 70 == 0) {
            Player p = this.m_9236_().m_45930_(this, 22);
            // Skip creative / spectator players.
            if (p != null && !p.m_7500_() && !p.m_5833_()) {
                this.triggerAnim("shriek", "shriek");
                this.m_5496_(WRSounds.BOSS_SONIC_CHARGE.get(), 2.0f, 1.5f);
                shriekAt = this.life + 6;
            }
        }
        if (this.life == shriekAt) {
            // The player is looked up again when the wave fires, so the wave aims at whoever is
            // nearest within 22 at that moment.
            Player p = this.m_9236_().m_45930_(this, 22);
            if (p != null) {
                // The wave starts from a point 1.4 above the totem, moved one unit along the
                // normalized direction toward the player's m_146892_ position.
                Vec3 core = this.m_20182_().m_82520_(0, 1.4, 0);
                Vec3 dir = p.m_146892_().m_82546_(core).m_82541_();
                this.m_9236_().m_7967_(new SonicWave(this.m_9236_(), owner, core.m_82549_(dir), dir, damage));
                this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 2.0f, 1.6f);
            }
        }
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Ignore damage from the boss and any Sculk Spawn minions.
        if (source.m_7639_() instanceof AbyssalWarden || source.m_7639_() instanceof SculkSpawn) return false;
        // Any other source goes through the normal Monster handling.
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        // Only the server side spawns the pulse, so clients do not add a duplicate entity.
        if (!this.m_9236_().f_46443_)
            this.m_9236_().m_7967_(new EchoPulse(this.m_9236_(), this.m_20182_(), 3f, 10));
    }

    @Override protected boolean m_6125_() { return false; }
    @Override public boolean m_6094_() { return false; }
    @Override public boolean m_142391_() { return false; }
    @Override protected SoundEvent m_7975_(DamageSource s) { return WRSounds.SPAWN_HURT.get(); }
    @Override protected SoundEvent m_5592_() { return WRSounds.SPAWN_DEATH.get(); }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // The main controller picks DEATH while m_21224_ is true, otherwise RISE while f_19797_ is
        // under 20, then IDLE.
        controllers.add(new AnimationController<>(this, "main", 2, state -> {
            if (this.m_21224_()) return state.setAndContinue(DEATH);
            return state.setAndContinue(this.f_19797_ < 20 ? RISE : IDLE);
        }));
        // This controller's handler always returns STOP, so it plays only when
        // triggerAnim("shriek", "shriek") fires. The controller name and the trigger name must
        // both match that call.
        controllers.add(new AnimationController<>(this, "shriek", 0, state -> PlayState.STOP)
                .triggerableAnim("shriek", SHRIEK));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }
}
