// Stand-in for Minecraft 1.20.1: mob with goal/target selectors, navigation, look control, target, ambient sounds.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    public int f_21364_;        // xpReward
    protected final LookControl f_21365_;
    protected final PathNavigation f_21344_;
    private LivingEntity target;
    private boolean noAi, persistenceRequired;
    private int ambientSoundTime;
    private final Map<BlockPathTypes, Float> pathfindingMalus = new EnumMap<>(BlockPathTypes.class);

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = new PathNavigation(this);
        if (level != null && !level.f_46443_) this.m_8099_();
    }

    /**
     * Vanilla also adds attack knockback here, which this stub's attribute set does not define.
     */
    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0); }

    protected void m_8099_() {}

    public LivingEntity m_5448_() { return target; }

    public void m_6710_(LivingEntity target) { this.target = target; }

    public PathNavigation m_21573_() { return f_21344_; }

    public LookControl m_21563_() { return f_21365_; }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    public void m_21530_() { this.persistenceRequired = true; }

    public void m_21441_(BlockPathTypes type, float malus) { pathfindingMalus.put(type, malus); }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData groupData, CompoundTag tag) {
        return groupData;
    }

    /** Melee hit with ATTACK_DAMAGE as a mob attack. */
    public boolean m_7327_(Entity target) {
        // Only ATTACK_DAMAGE counts here; vanilla also adds enchantment damage, attack knockback
        // and fire aspect, and records the last hurt mob.
        float damage = (float) m_21133_(Attributes.f_22281_);
        return target.m_6469_(m_269291_().m_269333_(this), damage);
    }

    @Override
    protected boolean isEffectiveAi() { return !noAi; }

    /** Target goals, goals, navigation, customServerAiStep, look control. */
    @Override
    protected void serverAiStep() {
        // Vanilla also ticks sensing, move control and jump control in this step, so no movement
        // comes from a move control here.
        f_21346_.tick();
        f_21345_.tick();
        f_21344_.tick();
        m_8024_();
        f_21365_.tick();
    }

    protected void m_8024_() {}

    @Override
    public void m_6075_() {
        super.m_6075_();
        if (!m_9236_().f_46443_ && m_6084_() && f_19796_.m_188503_(1000) < ambientSoundTime++) {
            ambientSoundTime = -80;
            m_8032_();
        }
    }

    protected SoundEvent m_7515_() { return null; }

    public void m_8032_() { playSound(m_7515_()); }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
        if (noAi) tag.m_128379_("NoAI", true);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
        if (tag.m_128471_("NoAI")) noAi = true;
    }
}
