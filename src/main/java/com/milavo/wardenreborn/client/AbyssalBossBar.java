package com.milavo.wardenreborn.client;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Abyssal Warden's boss bar — custom-drawn from a texture atlas instead of the vanilla one.
 *
 * <p>Atlas layout:
 * <ul>
 *   <li>y 0–23: the frame backing;</li>
 *   <li>y 24, 34, 44: the health fill for phase 1, 2 and 3;</li>
 *   <li>y 54: the trailing loss bar;</li>
 *   <li>y 64.. in 18×18 frames: one phase gem per phase.</li>
 * </ul>
 * The phase is taken from the bar color: green → phase 2, white → phase 3, anything else → phase 1.</p>
 */
@Mod.EventBusSubscriber(modid = "wardenreborn", value = Dist.CLIENT)
public final class AbyssalBossBar {
    /**
     * Only bars whose title is a translatable component with exactly this key are redrawn here;
     * literal or differently keyed titles keep the vanilla bar.
     */
    private static final String KEY = "entity.wardenreborn.abyssal_warden";
    private static final ResourceLocation TEX = new ResourceLocation("wardenreborn", "textures/gui/abyssal_bossbar.png");

    /**
     * Sizes are atlas pixels; the frame is drawn at half scale, so 364×24 covers 182×12 on screen.
     */
    private static final int W = 364, H = 24;             // frame size, source px
    private static final int TX = 12, TY = 7, TW = 340, TH = 10; // track rect, source px
    private static final int GEM = 18;                    // phase gem frame size
    private static final int ATLAS_W = 512, ATLAS_H = 128;

    /** Per-boss-bar trailing (loss) progress — eases down after damage, snaps up on heals. */
    private static final Map<UUID, float[]> TRAIL = new HashMap<>();
    /**
     * The first sighting of a bar only records its color, so a flash starts only on a later
     * change.
     */
    private static final Map<UUID, BossEvent.BossBarColor> LAST_COLOR = new HashMap<>();
    private static final Map<UUID, Long> FLASH_UNTIL = new HashMap<>();

    @SubscribeEvent
    public static void onBossBar(CustomizeGuiOverlayEvent.BossEventProgress event) {
        // The cast assumes every boss event reaching the client overlay is a LerpingBossEvent; any
        // other type throws ClassCastException.
        LerpingBossEvent bar = (LerpingBossEvent) event.getBossEvent();
        if (!(bar.m_18861_().m_214077_() instanceof TranslatableContents tc)
                || !KEY.equals(tc.m_237508_())) return;

        // Cancelling suppresses the vanilla drawing of this bar.
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        GuiGraphics g = event.getGuiGraphics();
        int screenW = mc.m_91268_().m_85445_();
        int y = event.getY();
        // With no level the time is 0, which freezes the texture scroll and any running flash.
        long now = mc.f_91073_ != null ? mc.f_91073_.m_46467_() : 0;

        float progress = Mth.m_14036_(bar.m_142717_(), 0f, 1f);
        int phase = switch (bar.m_18862_()) {
            case GREEN -> 2;
            case WHITE -> 3;
            default -> 1;    // any other color reads as the first phase
        };

        // Phase flash whenever the bar color changes.
        BossEvent.BossBarColor last = LAST_COLOR.put(bar.m_18860_(), bar.m_18862_());
        // The flash lasts 16 ticks from the tick the change is seen, matching the divide by 16 in
        // the fade below.
        if (last != null && last != bar.m_18862_()) FLASH_UNTIL.put(bar.m_18860_(), now + 16);
        long flashUntil = FLASH_UNTIL.getOrDefault(bar.m_18860_(), 0L);

        // name text, centered above the bar
        Component name = bar.m_18861_();
        g.m_280614_(mc.f_91062_, name, screenW / 2 - mc.f_91062_.m_92852_(name) / 2, y - 9, 0x96ECE6, true);

        // loss bar: holds the old HP level, then eases down to the new one
        float[] trail = TRAIL.computeIfAbsent(bar.m_18860_(), k -> new float[]{progress});
        // A heal snaps the trail up at once. Damage lowers it by 0.003 per rendered frame, never
        // below progress; dropping from 0.8 to 0.5 takes 100 frames.
        trail[0] = trail[0] < progress ? progress : Math.max(progress, trail[0] - 0.003f);

        g.m_280168_().m_85836_();
        // Shifting left by 91, half the scaled 182 width, centers the frame on screen.
        g.m_280168_().m_252880_(screenW / 2f - 91f, y - 1.5f, 0f);
        g.m_280168_().m_85841_(0.5f, 0.5f, 1f); // 364x24 frame drawn at half scale

        // backing
        g.m_280163_(TEX, 0, 0, 0, 0, W, H, ATLAS_W, ATLAS_H);

        // trailing loss bar — the health fill is drawn over its left part
        int trailW = Math.round(TW * trail[0]);
        if (trailW > 0) g.m_280163_(TEX, TX, TY, 0, 54, trailW, TH, ATLAS_W, ATLAS_H);

        // health fill with a traveling texture offset + a bright leading-edge seam
        int hw = Math.round(TW * progress);
        if (hw > 0) {
            int v = phase == 1 ? 24 : phase == 2 ? 34 : 44;
            // The offset moves one pixel every 2 ticks and wraps at 160, so the scroll repeats
            // every 320 ticks.
            int u = (int) ((now / 2) % 160);
            g.m_280163_(TEX, TX, TY, u, v, hw, TH, ATLAS_W, ATLAS_H);
            g.m_280509_(TX + hw - 1, TY, TX + hw, TY + TH, 0x99E8FFFC);
        }

        // phase flash: white overlay fading out over 16 ticks
        if (flashUntil > now) {
            // Alpha starts at 0x96 and falls linearly; with 8 ticks left it is 0x4B.
            int alpha = (int) (Mth.m_14036_((flashUntil - now) / 16f, 0f, 1f) * 0x96);
            g.m_280509_(TX, TY, TX + TW, TY + TH, (alpha << 24) | 0xFFFFFF);
        }

        // the phase gem
        g.m_280163_(TEX, 173, 3, (phase - 1) * GEM, 64, GEM, GEM, ATLAS_W, ATLAS_H);
        // This pop must pair with the push above, or the half scale carries into later GUI
        // drawing.
        g.m_280168_().m_85849_();

        // vertical space taken by this bar
        event.setIncrement(22);
    }

    private AbyssalBossBar() {}
}
