/*
 * Checks that SCULK_DAZE is the registry entry for wardenreborn:sculk_daze and has the HARMFUL
 * category. It then fires one SoulOrb from a boss that is never added to the level, first at a
 * survival player and then at a creative one. Each orb gets up to 70 ticks to be removed, and only
 * the survival player takes damage and the effect.
 */
package com.milavo.wardenreborn.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.entity.SoulOrb;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J24: Sculk Daze, a harmful effect, applied by a soul orb that lands its hit (boss attacks: AbyssalWarden*Test). */
class WREffectsTest {

    @Test
    void sculkDazeIsARegisteredHarmfulEffectThatALandingSoulOrbApplies() {
        TestWorld w = new TestWorld();
        assertSame(WREffects.SCULK_DAZE.get(), ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation("wardenreborn", "sculk_daze")));
        assertEquals(MobEffectCategory.HARMFUL, WREffects.SCULK_DAZE.get().m_19483_());
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        boss.m_6034_(0, 64, 0);
        ServerPlayer p = w.player("p", 6, 0), creative = w.player("c", -6, 0);
        creative.creative = true;
        for (ServerPlayer target : new ServerPlayer[]{p, creative}) {
            SoulOrb orb = new SoulOrb(w.level, boss, 0, 1, 5F);
            w.level.m_7967_(orb);
            orb.launch(target);
            // The loop stops early once the orb is removed; the assertion after it shows that both
            // orbs end within 70 ticks, even the one that lands no hit.
            for (int i = 0; i < 70 && !orb.m_213877_(); i++) w.tick(1);
            assertTrue(orb.m_213877_());
        }
        // 20 minus the orb's 5F.
        assertEquals(15F, p.m_21223_());
        assertNotNull(p.m_21124_(WREffects.SCULK_DAZE.get()));
        assertNull(creative.m_21124_(WREffects.SCULK_DAZE.get())); // no hit, no daze
    }
}
