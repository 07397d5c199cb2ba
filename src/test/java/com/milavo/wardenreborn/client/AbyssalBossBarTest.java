/*
 * Joins a player to the client, spawns a boss ten blocks away and adds the player to a second boss
 * event named Other, then inspects the GUI's recorded draw calls. Before any phase change, it
 * checks the custom bar's title, its phase gem, the absence of the flash fill, and the Other bar
 * drawn 22 pixels lower. After health drops to 60%, it checks the flash, the second gem and the
 * widths of the loss and fill bars.
 */
package com.milavo.wardenreborn.client;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.gui.GuiGraphics.Fill;
import net.minecraft.client.gui.GuiGraphics.Text;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;
import org.junit.jupiter.api.Test;

/** J31: the boss's bar is drawn the custom way, other bars the vanilla way below it. */
class AbyssalBossBarTest {

    @Test
    void bossBarIsCustomDrawnAndFlashesOnPhaseChangeOtherBarsStayVanilla() {
        TestWorld w = new TestWorld();
        Minecraft mc = Minecraft.m_91087_();
        mc.join(w.player("p", 0.5, 10.5));
        AbyssalWarden boss = w.boss(0.5, 0.5);
        ServerBossEvent other = new ServerBossEvent(Component.m_237113_("Other"),
                BossEvent.BossBarColor.RED, BossEvent.BossBarOverlay.PROGRESS);
        // calls.get(0) must be the boss's title, so the boss is ticked in before the Other event
        // gets its player, and a second tick follows.
        w.tick(1);
        other.m_6543_(mc.serverPlayer);
        w.tick(1);
        mc.render(0F);
        List<Object> calls = mc.lastGui.calls;
        Text name = (Text) calls.get(0);
        assertEquals(0x96ECE6, name.color());
        assertEquals(Component.m_237115_("entity.wardenreborn.abyssal_warden").getString(), name.text());
        // The phase gem is the blit at x 173; its u offset picks the gem, 0 in phase 1 and 18
        // after the change.
        Blit gem = calls.stream().filter(c -> c instanceof Blit b && b.x() == 173).map(Blit.class::cast).findFirst().get();
        assertEquals(0F, gem.u());   // phase 1 gem
        // A fill spanning x 12 to 352 is the phase-change flash, and none may be drawn before any
        // change.
        assertTrue(calls.stream().noneMatch(c -> c instanceof Fill f && f.x1() == 12 && f.x2() == 352));
        // the vanilla bar starts 22 below the custom one (y 12)
        assertTrue(calls.stream().anyMatch(c -> c instanceof Blit b && b.texture().m_135827_().equals("minecraft") && b.y() == 34));
        assertTrue(calls.stream().anyMatch(c -> c instanceof Text t && t.text().equals("Other") && t.color() == 0xFFFFFF));

        boss.m_21153_(boss.m_21233_() * 0.6F);   // phase 2: the bar turns green
        w.tick(1);
        mc.render(0F);
        calls = mc.lastGui.calls;
        assertTrue(calls.stream().anyMatch(c -> c instanceof Fill f && f.x1() == 12 && f.x2() == 352
                && f.color() == (0x96 << 24 | 0xFFFFFF)));
        assertTrue(calls.stream().anyMatch(c -> c instanceof Blit b && b.x() == 173 && b.u() == 18F));
        // the loss bar eases down from full; the green fill shows the 60% left
        assertTrue(calls.stream().anyMatch(c -> c instanceof Blit b && b.v() == 54F && b.w() == 339));
        // 204 is 60% of 340, the width the flash spans from x 12 to 352, while the loss bar at v
        // 54 has only eased to 339.
        assertTrue(calls.stream().anyMatch(c -> c instanceof Blit b && b.v() == 34F && b.w() == 204));
        // The Other event drops its player and the client leaves, so later tests start with no
        // bars and no joined player.
        other.m_6539_(mc.serverPlayer);
        mc.leave();
        mc.tick();
    }
}
