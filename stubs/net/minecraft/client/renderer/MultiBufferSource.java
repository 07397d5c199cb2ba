// Stand-in for Minecraft 1.20.1: source of vertex buffers per render type (host Recording keeps every vertex).
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** Host: one recorded vertex (position after the pose, colour 0..255, packed overlay and light). */
    record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v,
                  int overlay, int light, float nx, float ny, float nz) {}

    /** Host: records the vertices drawn into each render type, in order of first use. */
    final class Recording implements MultiBufferSource {
        public final Map<RenderType, Buffer> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new Buffer()); }

        public List<Vertex> vertices(RenderType type) {
            Buffer b = buffers.get(type);
            return b == null ? List.of() : b.vertices;
        }
    }

    /** Host: a VertexConsumer that keeps every finished vertex; every element must be given before endVertex. */
    final class Buffer implements VertexConsumer {
        public final List<Vertex> vertices = new ArrayList<>();
        private float x, y, z, u, v, nx, ny, nz;
        private int r, g, b, a, overlay, light, set;

        private Buffer put(int bit) { set |= bit; return this; }

        @Override public Buffer m_5483_(double x, double y, double z) { this.x = (float) x; this.y = (float) y; this.z = (float) z; return put(1); }
        @Override public Buffer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return put(2); }
        @Override public Buffer m_7421_(float u, float v) { this.u = u; this.v = v; return put(4); }
        @Override public Buffer m_86008_(int overlay) { this.overlay = overlay; return put(8); }
        @Override public Buffer m_85969_(int light) { this.light = light; return put(16); }
        @Override public Buffer m_5601_(float x, float y, float z) { nx = x; ny = y; nz = z; return put(32); }

        @Override
        public void m_5752_() {
            if (set != 63) throw new IllegalStateException("Missing elements in vertex (mask " + set + ")");
            vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
            set = 0;
        }
    }
}
