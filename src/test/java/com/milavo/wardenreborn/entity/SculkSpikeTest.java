/*
 * Checks one spike built with warmup 5 and damage 6 against a player, its boss and a minion, all
 * within a block of the spike. It first round-trips the spike through m_20240_ and m_20258_. It
 * then ticks the world in steps: nothing happens for five ticks, the spike erupts on the sixth, it
 * lands no second hit over the next twenty, and it is removed one tick after that.
 */
package com.milavo.wardenreborn.entity;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRSounds;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import org.junit.jupiter.api.Test;

/** J19: a Sculk Spike of the boss erupting under a player, the boss and a minion. */
class SculkSpikeTest {

    @Test
    void spikeEruptsAfterWarmupAndHitsEachEntityOnceSparingTheBossSide() {
        TestWorld w = new TestWorld();
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        boss.m_21557_(true);
        boss.m_6034_(1, 64, 0);
        w.level.m_7967_(boss);
        SculkSpawn minion = WREntities.SCULK_SPAWN.get().m_20615_(w.level);
        minion.m_21557_(true);
        minion.m_6034_(0, 64, 0.3);
        w.level.m_7967_(minion);
        ServerPlayer p = w.player("p", 0.3, 0);
        // The 5 and 6F come back as the Warmup and SpikeDamage tag values below, and the boss
        // passed here is the side the spike spares.
        SculkSpike spike = new SculkSpike(w.level, 0, 64, 0, 5, boss, 6F);
        w.level.m_7967_(spike);

        CompoundTag tag = spike.m_20240_(new CompoundTag());
        SculkSpike copy = new SculkSpike(WREntities.SCULK_SPIKE.get(), w.level);
        copy.m_20258_(tag);
        // Equal tags show that what the spike writes survives a load into a spike built from the
        // registered type alone.
        assertEquals(tag, copy.m_20240_(new CompoundTag()));
        assertEquals(5, tag.m_128451_("Warmup"));
        assertEquals(6F, tag.m_128457_("SpikeDamage"));

        w.tick(5);
        assertEquals(20F, p.m_21223_());
        assertTrue(w.level.entityEvents.isEmpty());
        w.tick(1);
        // The first entity event is raised by the spike itself, on the tick its warmup runs out.
        assertArrayEquals(new int[]{spike.m_19879_(), 4}, w.level.entityEvents.get(0));
        assertTrue(w.level.sounds.stream().anyMatch(s -> s.sound() == WRSounds.BOSS_SPIKES.get()));
        // 20 minus the spike's 6 damage. The boss at x 1 and the minion at z 0.3 stand as close,
        // yet keep their m_21233_ value below.
        assertEquals(14F, p.m_21223_());
        assertEquals(1, p.m_21124_(MobEffects.f_19597_).m_19564_());
        // Twenty more ticks leave the player at 14, so the spike strikes once and not on every
        // tick it stands.
        w.tick(20);
        assertEquals(14F, p.m_21223_());
        assertEquals(boss.m_21233_(), boss.m_21223_());
        assertEquals(minion.m_21233_(), minion.m_21223_());
        assertFalse(spike.m_213877_());
        w.tick(1);
        assertTrue(spike.m_213877_());
    }
}
