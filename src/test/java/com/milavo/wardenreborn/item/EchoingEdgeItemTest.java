/*
 * Tests the Echoing Edge on the server through m_41682_, and both weapons on a client level after
 * Minecraft joins a player. On the server a use hurts players near the slash line, adds one
 * particle per step, plays the slash sound and adds 2 to m_41773_. On the client the tests assert
 * only the swing flag: no sound, cooldown, counter change or new entity appears on either level.
 */
package com.milavo.wardenreborn.item;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WRItems;
import com.milavo.wardenreborn.registry.WRSounds;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** J21: the Echoing Edge's slash; rules shared with the Talon (block stop, client side). */
class EchoingEdgeItemTest {
    static final InteractionHand MAIN = InteractionHand.MAIN_HAND;

    @Test
    void rightClickSlashesAlongTheGazeHurtingWhatIsNearThePathThenCoolsDown() {
        TestWorld w = new TestWorld();
        ItemStack edge = new ItemStack(WRItems.ECHOING_EDGE.get());
        ServerPlayer p = AbyssalTalonItemTest.holding(w, 0.5, edge);
        ServerPlayer hit = w.player("hit", 0.5, 8.5), aside = w.player("aside", 3.5, 8.5), far = w.player("far", 0.5, 15.5);
        edge.m_41682_(w.level, p, MAIN);
        // hit, 8 blocks ahead on the gaze line, falls from 20 to 12. aside, 3 blocks off the line,
        // and far, 15 blocks ahead and past the 12-block reach, both keep 20.
        assertEquals(12F, hit.m_21223_());
        assertEquals(20F, aside.m_21223_());
        assertEquals(20F, far.m_21223_());
        assertEquals(20F, p.m_21223_());
        assertEquals(8, w.level.particles.size()); // every 1.5 blocks along 12
        assertEquals(WRSounds.EDGE_SLASH.get(), w.level.sounds.get(0).sound());
        assertEquals(2, edge.m_41773_());
        edge.m_41682_(w.level, p, MAIN);
        assertEquals(2, edge.m_41773_());
        // 160 ticks clear the cooldown, so the third use goes through and the counter reaches 4.
        w.tick(160);
        edge.m_41682_(w.level, p, MAIN);
        assertEquals(4, edge.m_41773_());
    }

    @Test
    void aBlockStopsTheSlashAndOnTheClientItemsOnlySwing() {
        TestWorld w = new TestWorld();
        w.stone(0, 65, 4);
        ItemStack edge = new ItemStack(WRItems.ECHOING_EDGE.get());
        ServerPlayer p = AbyssalTalonItemTest.holding(w, 0.5, edge);
        ServerPlayer behind = w.player("behind", 0.5, 6.5);
        edge.m_41682_(w.level, p, MAIN);
        assertEquals(20F, behind.m_21223_());
        // At 1.5 blocks a step, the 3.5 blocks to the stone hold two particles, against eight over
        // the open 12.
        assertEquals(2, w.level.particles.size()); // 3.5 blocks to the wall

        Minecraft mc = Minecraft.m_91087_();
        mc.join(behind);
        LocalPlayer lp = mc.f_91074_;
        // Both levels' entity counts are taken before the client uses, so any entity those uses
        // added would show in the checks after the loop.
        int entities = w.level.entities().size(), client = mc.f_91073_.entities().size();
        for (ItemStack s : new ItemStack[]{new ItemStack(WRItems.ECHOING_EDGE.get()), new ItemStack(WRItems.ABYSSAL_TALON.get())}) {
            lp.m_21008_(MAIN, s);
            lp.f_20911_ = false;
            s.m_41682_(mc.f_91073_, lp, MAIN);
            assertTrue(lp.f_20911_);
            assertEquals(0, s.m_41773_());
            assertFalse(lp.m_36335_().m_41519_(s.m_41720_()));
        }
        assertTrue(mc.f_91073_.sounds.isEmpty());
        assertEquals(entities, w.level.entities().size());
        assertEquals(client, mc.f_91073_.entities().size());
        assertEquals(20F, p.m_21223_());
        mc.leave();
    }
}
