// Stand-in for Minecraft 1.20.1: GUI drawing context that records every blit, fill and text it is given.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import org.joml.Matrix4f;

public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH,
                       float[] color, Matrix4f pose) {}
    public record Fill(int x1, int y1, int x2, int y2, int color, Matrix4f pose) {}
    public record Text(String text, int x, int y, int color, boolean shadow, Matrix4f pose) {}

    private static final Set<ResourceLocation> CHECKED = new HashSet<>();
    public final List<Object> calls = new ArrayList<>();   // host: Blit / Fill / Text in drawing order
    private final int width, height;
    private final PoseStack pose = new PoseStack();
    private float[] color = {1F, 1F, 1F, 1F};

    public GuiGraphics(int width, int height) { this.width = width; this.height = height; }   // host

    public int m_280182_() { return width; }    // guiWidth
    public int m_280206_() { return height; }   // guiHeight
    public PoseStack m_280168_() { return pose; }

    public void m_280246_(float r, float g, float b, float a) { color = new float[]{r, g, b, a}; }   // setColor

    // blit with z offset
    public void m_280398_(ResourceLocation tex, int x, int y, int z, float u, float v, int w, int h, int texW, int texH) {
        // The z offset is dropped here, while Minecraft passes it into the blit's depth.
        m_280163_(tex, x, y, u, v, w, h, texW, texH);
    }

    /**
     * Throws for a mod texture absent from the classpath, where Minecraft would draw its
     * missing-texture pattern instead.
     */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        // Mod textures must exist on the classpath (vanilla ones are not shipped with the stand-in).
        if (!"minecraft".equals(tex.m_135827_()) && CHECKED.add(tex)
                && GuiGraphics.class.getResource("/assets/" + tex.m_135827_() + "/" + tex.m_135815_()) == null) {
            CHECKED.remove(tex);
            throw new IllegalStateException("missing texture " + tex);
        }
        calls.add(new Blit(tex, x, y, u, v, w, h, texW, texH, color.clone(), pose()));
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) { calls.add(new Fill(x1, y1, x2, y2, color, pose())); }   // fill

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {   // drawString
        calls.add(new Text(text.getString(), x, y, color, shadow, pose()));
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    private Matrix4f pose() { return new Matrix4f(pose.m_85850_().m_252922_()); }
}
