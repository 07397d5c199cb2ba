package com.milavo.wardenreborn.client;

import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WREffects;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-side presentation of the Warden fight:
 * <ul>
 *   <li>screen shake, fading out over its last ticks, plus a short pitch jolt when a shake starts
 *       or intensifies;</li>
 *   <li>fog thickening while the boss is close or the player is dazed;</li>
 *   <li>looping boss music via {@link BossMusicInstance};</li>
 *   <li>sculk daze: a fading overlay whenever the player has {@link WREffects#SCULK_DAZE}.</li>
 * </ul>
 * Shake, fog and music are independently toggleable in {@link WRConfig}.
 */
@Mod.EventBusSubscriber(modid = "wardenreborn", value = Dist.CLIENT)
public final class ClientFightEffects {
    /** Current shake strength multiplier and its remaining duration in ticks. */
    private static float shakeStrength;
    /**
     * 0 means no shake; strength is reset to 0 on the tick this reaches 0.
     */
    private static int shakeTime;
    private static int shakeKick; // ticks left for the impact punch

    /**
     * Set only by scanForBoss, so it can lag by up to 10 ticks.
     */
    private static AbyssalWarden nearbyBoss;
    private static BossMusicInstance music;

    // ---- daze vignette --------------------------------------------------------------------------

    private static float dazeLevel;   // 0..1 — current amount (smoothed toward the target)
    /**
     * The previous and current tick values, blended by partial tick when rendering.
     */
    private static float dazePrev;

    private static float daze(float pt) {
        return Mth.m_14179_(pt, dazePrev, dazeLevel);
    }

    public static void addScreenShake(float strength, int durationTicks) {
        // Overlapping shakes do not add up: the strongest strength and longest duration win. The
        // punch restarts only when idle or when the new hit is at least as strong.
        if (shakeTime <= 0 || strength >= shakeStrength) shakeKick = 3; // re-punch the intensified beat
        shakeStrength = Math.max(shakeStrength, strength);
        shakeTime = Math.max(shakeTime, durationTicks);
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        // Leaving a world clears the shake and drops the boss and music references, so nothing
        // carries into the next world.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            nearbyBoss = null;
            music = null;
            shakeTime = 0;
            shakeStrength = 0F;
            return;
        }

        // nothing advances while the game is paused
        if (mc.m_91104_()) return;

        if (shakeKick > 0) shakeKick--;
        if (shakeTime > 0 && --shakeTime == 0) shakeStrength = 0F;

        if (mc.f_91074_.f_19797_ % 10 == 0) scanForBoss(mc); // throttled entity scan

        // daze vignette eases in faster than it eases out
        MobEffectInstance daze = mc.f_91074_.m_21124_(WREffects.SCULK_DAZE.get());
        // Full strength at 30 or more ticks remaining; 15 ticks gives 0.5.
        float target = daze == null ? 0F : Math.min(1F, daze.m_19557_() / 30F);
        dazePrev = dazeLevel;
        // The step is clamped to +0.07 and −0.05 per tick, so a full daze builds in about 15 ticks
        // and clears in 20.
        dazeLevel += Mth.m_14036_(target - dazeLevel, -0.05F, 0.07F);
    }

    private static void scanForBoss(Minecraft mc) {
        List<AbyssalWarden> bosses = mc.f_91073_.m_6443_(AbyssalWarden.class,
                new AABB(mc.f_91074_.m_20183_()).m_82400_(48), b -> b.m_6084_() && !b.m_21224_());
        // Picks the closest living boss in a box reaching 48 blocks around the player.
        nearbyBoss = bosses.stream().min(Comparator.comparingDouble(b -> b.m_20280_(mc.f_91074_))).orElse(null);

        // The box's corners reach past the music's 64-block cutoff, so the theme starts only within it.
        if (nearbyBoss != null && nearbyBoss.m_20280_(mc.f_91074_) < 64 * 64 && WRConfig.enableBossMusic.get()) {
            mc.m_91397_().m_120186_(); // one track at a time
            // A new instance is made only when none exists or either check shows the old one is
            // over. A running one keeps following the boss it was built with.
            if (music == null || music.m_7801_() || !mc.m_91106_().m_120403_(music)) {
                music = new BossMusicInstance(nearbyBoss);
                mc.m_91106_().m_120367_(music);
            }
        }
    }

    // ---- screen shake ---------------------------------------------------------------------------

    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        if (shakeTime <= 0 || !WRConfig.enableScreenShake.get()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;

        float time = mc.f_91074_.f_19797_ + (float) event.getPartialTick();
        // Stays 1 until the last 8 ticks; with 4 left it is 0.5.
        float envelope = Math.min(1F, shakeTime / 8F); // fades out over the last 8 ticks
        float intensity = 3.0F * shakeStrength * envelope * WRConfig.screenShakeIntensity.get().floatValue();
        // the impact punch: a pitch jolt scaled by how big the hit is
        float kick = shakeKick > 0 ? shakeKick * shakeStrength * 2.5F : 0F;
        // Each axis uses a different frequency so the three wobbles never move in step.
        event.setPitch(event.getPitch() + Mth.m_14031_(time * 3.1F) * intensity + kick);
        event.setYaw(event.getYaw() + Mth.m_14089_(time * 2.6F) * intensity);
        event.setRoll(event.getRoll() + Mth.m_14031_(time * 3.7F) * intensity * 0.6F);
    }

    // ---- fog ------------------------------------------------------------------------------------

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        float d = daze((float) event.getPartialTick());
        boolean boss = nearbyBoss != null && WRConfig.enableFogEffect.get();
        if (!boss && d < 0.01F) return;

        // A nearby boss cuts the far plane to 60%; full daze multiplies it by 0.55; both together
        // give 0.33.
        event.scaleFarPlaneDistance((boss ? 0.6F : 1F) * (1F - 0.45F * d));
        // Forge applies the changed fog distance only when this event is cancelled.
        event.setCanceled(true);
    }

    // ---- daze vignette overlay --------------------------------------------------------------------

    private static final ResourceLocation DAZE =
            new ResourceLocation("wardenreborn", "textures/misc/sculk_daze.png");

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        float d = daze(event.getPartialTick());
        if (d < 0.01F) return;
        GuiGraphics g = event.getGuiGraphics();
        int w = g.m_280182_(), h = g.m_280206_();
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        // The tint alpha carries the fade; it is reset to opaque below so later GUI drawing is not
        // tinted.
        g.m_280246_(1F, 1F, 1F, 0.85F * d);
        g.m_280398_(DAZE, 0, 0, 0, 0, 0, w, h, w, h);
        g.m_280246_(1F, 1F, 1F, 1F);
        RenderSystem.disableBlend();
    }

    private ClientFightEffects() {}
}
