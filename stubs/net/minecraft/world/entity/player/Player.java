// Stand-in for Minecraft 1.20.1: a player (inventory and hands, cooldowns, game mode, messages, stats, melee attack, luck).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final String name;
    /** Host: game mode flags. */
    public boolean creative, spectator;
    /** Host: messages shown to this player (displayClientMessage), in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Host: awarded stats and their counts. */
    public final Map<Stat<?>, Integer> stats = new HashMap<>();

    protected Player(Level level, String name) {
        super(EntityType.f_20532_, level);
        this.name = name;
    }

    public Component m_7755_() { return Component.m_237113_(name); }

    public boolean m_7500_() { return creative; }

    @Override
    public boolean m_5833_() { return spectator; }

    public Inventory m_150109_() { return inventory; }

    public ItemCooldowns m_36335_() { return cooldowns; }

    public float m_36336_() { return (float) m_21133_(Attributes.f_22286_); }

    public void m_36246_(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
    }

    @Override
    public void m_21008_(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) {
            if (inventory.f_35977_ >= 0 && inventory.f_35977_ < 9) inventory.f_35974_.set(inventory.f_35977_, stack);
        } else {
            inventory.f_35976_.set(0, stack);
        }
    }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    /** Creative and spectator players take only damage that bypasses invulnerability. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if ((creative || spectator) && !source.m_269533_(DamageTypeTags.f_268738_)) return false;
        return super.m_6469_(source, amount);
    }

    /** Melee attack: base ATTACK_DAMAGE plus the held sword's damage; the sword's hurtEnemy runs on a hit. */
    public void m_5706_(Entity target) {
        ItemStack held = m_21205_();
        float damage = (float) m_21133_(Attributes.f_22281_);
        if (held.m_41720_() instanceof SwordItem sword) damage += sword.m_43299_();
        m_6674_(InteractionHand.MAIN_HAND);
        if (target.m_6469_(m_269291_().playerAttack(this), damage) && target instanceof LivingEntity le)
            held.m_41720_().m_7579_(held, le, this);
    }

    /** A dead player stays in the level (until the host respawns or removes it). */
    @Override
    protected void m_6153_() { if (f_20919_ < 20) f_20919_++; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        cooldowns.m_41518_();
    }

    @Override
    public String toString() { return "Player[" + name + ", id=" + m_19879_() + "]"; }
}
