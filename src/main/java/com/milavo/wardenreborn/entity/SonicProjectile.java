/*
 * Sonic projectile whose flight and damage logic runs only when the level's f_46443_ flag is
 * false. Each tick it ends itself through burst once past 100 ticks of age, and before tick 40 it
 * bends its velocity toward the homing target's eyes. Hitting an entity damages that one living
 * victim, while hitting a block damages eligible living entities within 2 blocks at half rate.
 * Both hit paths skip the owner, SovereignWarden, SculkSpawn and players matching either of the
 * two player checks, and both end in burst.
 */
package com.milavo.wardenreborn.entity;

import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRParticles;
import com.milavo.wardenreborn.registry.WRSounds;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Gently homing sonic projectile fired by the Sovereign Warden.
 */
public class SonicProjectile extends AbstractHurtingProjectile {

    /**
     * Set only by the full constructor; the type/level constructor leaves it null, which turns
     * homing off.
     */
    private LivingEntity homingTarget;
    /**
     * Defaults to 12 unless the full constructor passes another value; block hits apply half of
     * it.
     */
    private float damage = 12.0f;

    public SonicProjectile(EntityType<? extends SonicProjectile> type, Level level) {
        super(type, level);
    }

    public SonicProjectile(Level level, SovereignWarden shooter, LivingEntity target,
                           Vec3 origin, Vec3 velocity, float damage) {
        // Delegates to the registered type, so both constructors build the same entity type before
        // owner, target, position and velocity are set.
        this(WREntities.SONIC_PROJECTILE.get(), level);
        this.m_5602_(shooter);
        this.homingTarget = target;
        this.damage = damage;
        this.m_6034_(origin.f_82479_, origin.f_82480_, origin.f_82481_);
        this.m_20256_(velocity);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_9236_().f_46443_) {
            return;
        }
        if (f_19797_ > 100) {
            burst();
            return;
        }
        // Gentle homing towards the target's eyes during the first 40 ticks.
        if (f_19797_ < 40 && homingTarget != null && homingTarget.m_6084_()) {
            Vec3 motion = m_20184_();
            // Keeps a speed of at least 0.5 per tick, so a slowed shot is still pushed forward
            // while it turns.
            double speed = Math.max(0.5, motion.m_82553_());
            Vec3 toTarget = homingTarget.m_146892_().m_82546_(m_20182_()).m_82541_();
            // Moves the unit heading 8% of the way toward the target direction, then restores the
            // speed. A heading of (1,0,0) with the target straight up gives (0.92,0.08,0),
            // renormalised to about (0.996,0.087,0): a turn of about 5 degrees per tick.
            Vec3 blended = motion.m_82541_().m_165921_(toTarget, 0.08).m_82541_().m_82490_(speed);
            m_20256_(blended);
        }
    }

    @Override
    protected float m_6884_() {
        return 1.0f;
    }

    @Override
    protected boolean m_5931_() {
        return false;
    }

    @Override
    protected ParticleOptions m_5967_() {
        return ParticleTypes.f_235900_;
    }

    @Override
    protected void m_5790_(EntityHitResult hit) {
        super.m_5790_(hit);
        if (m_9236_().f_46443_) {
            return;
        }
        Entity victim = hit.m_82443_();
        // Excluded victims return before burst, so this method does not end the projectile for
        // them.
        if (victim == m_19749_() || victim instanceof SovereignWarden || victim instanceof SculkSpawn) {
            return;
        }
        if (victim instanceof Player player && (player.m_5833_() || player.m_7500_())) {
            return;
        }
        if (victim instanceof LivingEntity living) {
            // Damage is credited to the owner, or to the projectile itself when m_19749_ is null.
            living.m_6469_(m_269291_().m_269285_(
                    this.m_19749_() != null ? this.m_19749_() : this), damage);
        }
        burst();
    }

    @Override
    protected void m_8060_(BlockHitResult hit) {
        super.m_8060_(hit);
        if (m_9236_().f_46443_) {
            return;
        }
        // Hitting terrain deals half damage to entities within 2 blocks.
        for (LivingEntity near : m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(2.0))) {
            if (near != this.m_19749_()
                    && !(near instanceof SovereignWarden)
                    && !(near instanceof SculkSpawn)
                    && !(near instanceof Player p && (p.m_5833_() || p.m_7500_()))) {
                near.m_6469_(m_269291_().m_269285_(
                        this.m_19749_() != null ? this.m_19749_() : this), damage * 0.5f);
            }
        }
        burst();
    }

    private void burst() {
        // Particles and sound happen only when the level is a ServerLevel; m_146870_ below runs
        // either way.
        if (m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(WRParticles.SONIC_RING.get(),
                    m_20185_(), m_20186_(), m_20189_(), 1, 0, 0, 0, 0);
            serverLevel.m_8767_(ParticleTypes.f_235900_,
                    m_20185_(), m_20186_(), m_20189_(), 8, 0.2, 0.2, 0.2, 0.06);
            this.m_5496_(WRSounds.BOSS_SONIC_BOOM.get(), 1.5f, 1.6f);
        }
        m_146870_();
    }

    // Cannot be targeted or hit mid-flight.
    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public float m_213856_() {
        return 1.0f;
    }

}
