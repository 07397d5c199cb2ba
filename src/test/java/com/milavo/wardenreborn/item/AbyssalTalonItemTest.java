/*
 * Exercises the Abyssal Talon's use through m_41682_ with the stack in the main hand of a player
 * placed at x 0. spikeZ lists the z of every SculkSpike, sorted, so the tests can check the line's
 * length, spacing and end points. The first test follows one use through its cooldown. The second
 * checks that spikes follow the ground, that columns without floor are skipped, and that the item
 * breaks.
 */
package com.milavo.wardenreborn.item;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.SculkSpike;
import com.milavo.wardenreborn.registry.WRItems;
import com.milavo.wardenreborn.registry.WRSounds;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J20: the Abyssal Talon's right-click. */
class AbyssalTalonItemTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    static ServerPlayer holding(TestWorld w, double z, ItemStack stack) {
        ServerPlayer p = w.player("user", 0, z);
        p.m_21008_(MAIN, stack);
        return p;
    }

    static List<Double> spikeZ(TestWorld w) {
        return w.level.entities().stream().filter(e -> e instanceof SculkSpike).map(e -> e.m_20189_()).sorted().toList();
    }

    @Test
    void rightClickSendsEightSpikesThatHurtThenCoolsDown() {
        TestWorld w = new TestWorld();
        ItemStack talon = new ItemStack(WRItems.ABYSSAL_TALON.get());
        ServerPlayer p = holding(w, 0.5, talon);
        ServerPlayer victim = w.player("victim", 0.5, 12.1); // on the last spike
        talon.m_41682_(w.level, p, MAIN);
        assertEquals(8, spikeZ(w).size());
        // The spikes run from 1.8 to 11.6 past the user. The second test fits the same 1.4-block
        // step: 1.8 + 6 × 1.4 = 10.2 = 24.7 − 14.5, and 1.8 + 3 × 1.4 = 6 puts a spike at 20.5.
        assertEquals(1.8, spikeZ(w).get(0) - 0.5, 1e-9);
        assertEquals(11.6, spikeZ(w).get(7) - 0.5, 1e-9);
        assertEquals(WRSounds.BOSS_SPIKES.get(), w.level.sounds.get(0).sound());
        // One use adds 3 to m_41773_. The blocked second use leaves it unchanged, and the first
        // use after the cooldown brings it to 6.
        assertEquals(3, talon.m_41773_());
        assertTrue(p.f_20911_);
        talon.m_41682_(w.level, p, MAIN); // blocked by the cooldown
        assertEquals(8, spikeZ(w).size());
        assertEquals(3, talon.m_41773_());
        w.tick(40);
        // The victim at z 12.1 stands under the last spike (0.5 + 11.6) and is down from 20 to 11
        // after 40 ticks.
        assertEquals(11F, victim.m_21223_(), 1e-4);
        assertNotNull(victim.m_21124_(MobEffects.f_19597_));
        assertEquals(20F, p.m_21223_()); // the owner is spared
        // After 40 + 119 ticks the cooldown still holds; one more tick, 160 in all, lets the next
        // use go through.
        w.tick(119);
        assertTrue(p.m_36335_().m_41519_(talon.m_41720_()));
        w.tick(1);
        talon.m_41682_(w.level, p, MAIN);
        assertEquals(6, talon.m_41773_());
    }

    @Test
    void spikesStandOnTheGroundAtAnyPitchSkipGroundlessColumnsAndTheTalonBreaks() {
        TestWorld w = new TestWorld();
        w.stone(0, 64, 20); // a step: the spike over it stands one higher
        ItemStack talon = new ItemStack(WRItems.ABYSSAL_TALON.get());
        // Starting from 2598, this single use leaves the hand empty.
        talon.m_41721_(2598);
        ServerPlayer p = holding(w, 14.5, talon);
        p.m_146926_(-70F); // looking up does not shorten the line
        talon.m_41682_(w.level, p, MAIN);
        List<Double> z = spikeZ(w);
        assertEquals(7, z.size()); // z=26.1 has no floor
        assertEquals(24.7, z.get(6), 1e-9);
        for (var e : w.level.entities())
            if (e instanceof SculkSpike s) assertEquals(s.m_20189_() == 20.5 ? 65 : 64, s.m_20186_(), 1e-9);
        assertTrue(p.m_21205_().m_41619_()); // broke: hand emptied, event 47
        assertArrayEquals(new int[]{p.m_19879_(), 47}, w.level.entityEvents.get(w.level.entityEvents.size() - 1));
    }
}
