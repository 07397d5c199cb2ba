/*
 * Each test spawns a fresh boss with the player 16 blocks away and advances the server and client
 * together. It then reads what the client recorded on render: camera offsets, fog distance, the
 * boss music's volume and the daze overlay's alpha. The Minecraft instance is shared across tests,
 * so after every test it leaves the world and ticks once.
 */
package com.milavo.wardenreborn.client;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WREffects;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** J27-J30, J32: what the joined client shows during a fight. */
class ClientFightEffectsTest {
    final Minecraft mc = Minecraft.m_91087_();
    TestWorld w;
    AbyssalWarden boss;

    /** A player 16 blocks from a freshly spawned boss, joined to the client. */
    void fight() {
        w = new TestWorld();
        mc.join(w.player("p", 0.5, 16.5));
        boss = w.boss(0.5, 0.5);
    }

    /**
     * Each round ticks the server once, then the client once; w.tick alone moves only the server.
     */
    void run(int ticks) {
        for (int i = 0; i < ticks; i++) { w.tick(1); mc.tick(); }
    }

    /**
     * Renders twice at the same partial tick, first with shake off, then on, so the difference is
     * the shake alone; it leaves enableScreenShake on.
     */
    float[] cameraShift() {
        WRConfig.enableScreenShake.set(false);
        mc.render(0F);
        float[] base = mc.lastCamera;
        WRConfig.enableScreenShake.set(true);
        mc.render(0F);
        return new float[]{mc.lastCamera[0] - base[0], mc.lastCamera[1] - base[1], mc.lastCamera[2] - base[2]};
    }

    /**
     * The alpha is the fourth color component of the blit using the sculk daze texture, or 0 when
     * no such blit was recorded.
     */
    float dazeAlpha() {
        mc.render(1F);
        return mc.lastGui.calls.stream().filter(c -> c instanceof GuiGraphics.Blit b
                && b.texture().m_135815_().equals("textures/misc/sculk_daze.png"))
                .map(c -> ((GuiGraphics.Blit) c).color()[3]).findFirst().orElse(0F);
    }

    @AfterEach
    void leave() {
        mc.leave();
        mc.tick();
    }

    @Test
    void emergeShakesTheCameraWithAnImpactKickThenFades() {
        fight();
        w.tick(1);   // EMERGE shake 0.4 at 16 of 32 blocks -> strength 0.25, 70 ticks, kick 3
        // t is the client player's tick count, the time base of the shake; i = 3 × 0.25 = 0.75 is
        // the expected amplitude.
        float t = mc.f_91074_.f_19797_, i = 3F * 0.25F;
        float[] s = cameraShift();
        // Vertical offset is the sine term plus a kick of 3 × 0.25 × 2.5 = 1.875; roll, s[2], uses
        // 0.6 of the amplitude.
        assertEquals(Mth.m_14031_(t * 3.1F) * i + 3 * 0.25F * 2.5F, s[1], 1e-4);
        assertEquals(Mth.m_14089_(t * 2.6F) * i, s[0], 1e-4);
        assertEquals(Mth.m_14031_(t * 3.7F) * i * 0.6F, s[2], 1e-4);

        for (int k = 0; k < 66; k++) mc.tick();   // 4 ticks left: envelope 0.5, kick over
        t = mc.f_91074_.f_19797_;
        // Intensity scales the offset linearly: at envelope 0.5 and intensity 2 the vertical shift
        // is sin(3.1t) × 0.75 × 0.5 × 2.
        WRConfig.screenShakeIntensity.set(2.0);
        assertEquals(Mth.m_14031_(t * 3.1F) * i * 0.5F * 2F, cameraShift()[1], 1e-4);
        // Once the last 4 ticks have run, all three offsets are exactly zero.
        for (int k = 0; k < 4; k++) mc.tick();
        assertArrayEquals(new float[3], cameraShift());
    }

    @Test
    void fogClosesInNearTheBossAndMoreWhenDazed() {
        fight();
        run(10);   // the client scans for the boss every 10 ticks
        mc.render(1F);
        // Near the boss the far fog is 60% of FOG_FAR, and switching enableFogEffect off restores
        // the full distance on the very next render.
        assertEquals(Minecraft.FOG_FAR * 0.6F, mc.lastFogFar, 1e-3);
        WRConfig.enableFogEffect.set(false);
        mc.render(1F);
        assertEquals(Minecraft.FOG_FAR, mc.lastFogFar);
        WRConfig.enableFogEffect.set(true);
        mc.serverPlayer.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 200, 0));
        run(15);
        mc.render(1F);
        // Daze multiplies the distance by a further 0.55, so 0.6 × 0.55 = 0.33 of FOG_FAR in all,
        // checked with the looser tolerance 1e-2.
        assertEquals(Minecraft.FOG_FAR * 0.6F * 0.55F, mc.lastFogFar, 1e-2);
        mc.serverPlayer.m_21219_();
        run(20);
    }

    @Test
    void bossMusicFadesInNearTheBossAndOutWhenItGoes() {
        fight();
        run(10);
        // get(0) assumes the boss music is the first sound playing; a stop count above zero shows
        // something was stopped when it started.
        BossMusicInstance music = (BossMusicInstance) mc.m_91106_().playing.get(0);
        assertTrue(mc.m_91397_().stops > 0);
        assertEquals(0.05F, music.m_7769_(), 1e-4);
        run(40);
        assertEquals(0.75F, music.m_7769_(), 1e-4);
        boss.m_146870_();
        run(10);
        // Fade-out runs at 0.015 per tick: 10 ticks take 0.75 to 0.6, and 50 ticks from full reach
        // zero.
        assertEquals(0.6F, music.m_7769_(), 1e-4);
        run(41);   // 50 ticks from full, then it stops itself
        assertFalse(mc.m_91106_().m_120403_(music));
    }

    @Test
    void dazeOverlayEasesInAndOutWithTheEffect() {
        fight();
        mc.serverPlayer.m_7292_(new MobEffectInstance(WREffects.SCULK_DAZE.get(), 200, 0));
        run(1);
        // While dazed the level climbs 0.07 per tick toward 1, and afterwards it falls 0.05 per
        // tick, scaled by 0.85. So 16 ticks saturate it, since 16 × 0.07 > 1, and 20 ticks after
        // clearing bring it to 0.
        assertEquals(0.85F * 0.07F, dazeAlpha(), 1e-4);
        run(15);
        assertEquals(0.85F, dazeAlpha(), 1e-4);
        mc.serverPlayer.m_21219_();
        run(1);
        assertEquals(0.85F * 0.95F, dazeAlpha(), 1e-4);
        run(19);
        assertEquals(0F, dazeAlpha());
    }

    @Test
    void leavingTheWorldClearsShakeBossAndMusic() throws Exception {
        fight();
        run(10);
        assertFalse(mc.m_91106_().playing.isEmpty());
        mc.leave();
        mc.tick();
        // music is private static state of ClientFightEffects; it must be null after leaving, and
        // a new world joined next must show full fog and no shake.
        var music = ClientFightEffects.class.getDeclaredField("music");
        music.setAccessible(true);
        assertNull(music.get(null));
        TestWorld other = new TestWorld();
        mc.join(other.player("q", 0.5, 0.5));
        mc.render(0F);
        assertEquals(Minecraft.FOG_FAR, mc.lastFogFar);
        assertArrayEquals(new float[3], cameraShift());
    }

    @Test
    void musicNeedsItsSwitchAndStopsGainingPast64BlocksOrOnDeath() {
        fight();
        // With the switch off, nothing starts at the 10-tick scan; once it is on, a later scan
        // starts the music.
        WRConfig.enableBossMusic.set(false);
        run(10);
        assertTrue(mc.m_91106_().playing.isEmpty());
        WRConfig.enableBossMusic.set(true);
        run(15);
        BossMusicInstance music = (BossMusicInstance) mc.m_91106_().playing.get(0);
        assertEquals(0.15F, music.m_7769_(), 1e-4);
        // At z 80.5 the player is 80 blocks from the boss, past 64, so volume falls 0.015 to
        // 0.135. Back at 16 blocks it rises 0.02 to 0.155, and after m_6074_ on the boss it falls
        // 0.015 again.
        mc.serverPlayer.m_6034_(0.5, 64, 80.5);
        run(1);
        assertEquals(0.135F, music.m_7769_(), 1e-4);
        mc.serverPlayer.m_6034_(0.5, 64, 16.5);
        run(1);
        assertEquals(0.155F, music.m_7769_(), 1e-4);
        boss.m_6074_();
        run(1);
        assertEquals(0.14F, music.m_7769_(), 1e-4);
    }
}
