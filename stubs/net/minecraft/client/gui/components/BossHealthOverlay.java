// Stand-in for Minecraft 1.20.1: draws the boss bars the client knows, top-centre of the screen.
package net.minecraft.client.gui.components;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;

public class BossHealthOverlay {
    private static final ResourceLocation BARS = new ResourceLocation("minecraft", "textures/gui/bars.png");
    public final Map<UUID, LerpingBossEvent> events = new LinkedHashMap<>();   // host: bars by boss event id

    // host: each bar posts BossEventProgress; unless cancelled it is drawn the vanilla way; y steps by the increment
    public void render(GuiGraphics g, Font font) {
        int screenW = g.m_280182_(), y = 12;
        for (LerpingBossEvent bar : events.values()) {
            int x = screenW / 2 - 91;
            CustomizeGuiOverlayEvent.BossEventProgress ev =
                    new CustomizeGuiOverlayEvent.BossEventProgress(g, bar, x, y, 10 + font.f_92710_);
            if (!MinecraftForge.EVENT_BUS.post(ev)) {
                int v = bar.m_18862_().ordinal() * 10;
                g.m_280163_(BARS, x, y, 0, v, 182, 5, 256, 256);
                int fill = (int) (bar.m_142717_() * 183.0F);
                if (fill > 0) g.m_280163_(BARS, x, y, 0, v + 5, fill, 5, 256, 256);
                if (bar.m_18863_().ordinal() > 0) g.m_280163_(BARS, x, y, 0, 80 + (bar.m_18863_().ordinal() - 1) * 10, 182, 5, 256, 256);
                g.m_280614_(font, bar.m_18861_(), screenW / 2 - font.m_92852_(bar.m_18861_()) / 2, y - 9, 0xFFFFFF, true);
            }
            y += ev.getIncrement();
            if (y >= g.m_280206_() / 3) break;
        }
    }
}
