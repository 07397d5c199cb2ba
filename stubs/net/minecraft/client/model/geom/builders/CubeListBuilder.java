// Stand-in for Minecraft 1.20.1: list of boxes of a model part, with texture offsets and mirroring.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;

public class CubeListBuilder {
    /** One box: texture offset, origin and size in pixels, mirrored or not. */
    record Box(int u, int v, float x, float y, float z, float w, float h, float d, boolean mirror) {}

    final List<Box> boxes = new ArrayList<>();
    private int u, v;
    private boolean mirror;

    /** create. */
    public static CubeListBuilder m_171558_() { return new CubeListBuilder(); }

    /** texOffs. */
    public CubeListBuilder m_171514_(int u, int v) { this.u = u; this.v = v; return this; }

    /** mirror: boxes added after this are mirrored. */
    public CubeListBuilder m_171480_() { mirror = true; return this; }

    /** addBox. */
    public CubeListBuilder m_171481_(float x, float y, float z, float w, float h, float d) {
        boxes.add(new Box(u, v, x, y, z, w, h, d, mirror));
        return this;
    }
}
