// Stand-in for Minecraft 1.20.1: model part (pose, cubes, named children) drawn as quads through the pose stack.
package net.minecraft.client.model.geom;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    /** Offset in pixels (x, y, z) and rotation in radians (xRot, yRot, zRot). */
    public float f_104200_, f_104201_, f_104202_, f_104203_, f_104204_, f_104205_;
    private final List<Cube> cubes;
    private final Map<String, ModelPart> children;

    public ModelPart(List<Cube> cubes, Map<String, ModelPart> children) { this.cubes = cubes; this.children = children; }

    /** getChild. */
    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new NoSuchElementException("Can't find part " + name);
        return p;
    }

    /** loadPose. */
    public void m_171322_(PartPose p) {
        f_104200_ = p.x; f_104201_ = p.y; f_104202_ = p.z; f_104203_ = p.xRot; f_104204_ = p.yRot; f_104205_ = p.zRot;
    }

    /** render: offset (pixels / 16), rotate Z then Y then X, emit own cubes, then the children. */
    public void m_104306_(PoseStack ps, VertexConsumer vc, int light, int overlay, float r, float g, float b, float a) {
        // No visible or skipDraw flag is checked, unlike Minecraft's ModelPart, so every part with
        // cubes or children is drawn.
        if (cubes.isEmpty() && children.isEmpty()) return;
        ps.m_85836_();
        ps.m_85837_(f_104200_ / 16f, f_104201_ / 16f, f_104202_ / 16f);
        if (f_104203_ != 0 || f_104204_ != 0 || f_104205_ != 0) ps.m_252781_(new Quaternionf().rotationZYX(f_104205_, f_104204_, f_104203_));
        PoseStack.Pose pose = ps.m_85850_();
        for (Cube c : cubes) {
            for (float[][] quad : c.quads) {
                Vector3f n = pose.m_252943_().transform(new Vector3f(quad[4][0], quad[4][1], quad[4][2]));
                for (int i = 0; i < 4; i++) {
                    float[] q = quad[i];
                    Vector4f p = pose.m_252922_().transform(new Vector4f(q[0] / 16f, q[1] / 16f, q[2] / 16f, 1f));
                    vc.m_5954_(p.x, p.y, p.z, r, g, b, a, q[3], q[4], overlay, light, n.x, n.y, n.z);
                }
            }
        }
        for (ModelPart child : children.values()) child.m_104306_(ps, vc, light, overlay, r, g, b, a);
        ps.m_85849_();
    }

    /** A box as six quads; each quad is four corners {x, y, z, u, v} (pixels, uv 0..1) and its normal. */
    public static final class Cube {
        final float[][][] quads = new float[6][][];

        /**
         * There is no grow (inflate) argument, unlike Minecraft's cube, so boxes are never
         * enlarged.
         */
        public Cube(int texU, int texV, float x0, float y0, float z0, float w, float h, float d,
                    boolean mirror, float texW, float texH) {
            float x1 = x0 + w, y1 = y0 + h, z1 = z0 + d, u = texU, v = texV;
            // Box UV layout: top row holds the two y faces, the row below the four sides.
            quads[0] = quad(new float[][]{{x0, y0, z0}, {x1, y0, z0}, {x1, y0, z1}, {x0, y0, z1}}, u + d, v, u + d + w, v + d, 0, -1, 0, mirror, texW, texH);
            quads[1] = quad(new float[][]{{x0, y1, z1}, {x1, y1, z1}, {x1, y1, z0}, {x0, y1, z0}}, u + d + w, v, u + d + 2 * w, v + d, 0, 1, 0, mirror, texW, texH);
            float[][] west = {{x0, y0, z0}, {x0, y0, z1}, {x0, y1, z1}, {x0, y1, z0}};
            float[][] east = {{x1, y0, z1}, {x1, y0, z0}, {x1, y1, z0}, {x1, y1, z1}};
            quads[2] = quad(mirror ? east : west, u, v + d, u + d, v + d + h, mirror ? 1 : -1, 0, 0, mirror, texW, texH);
            quads[3] = quad(new float[][]{{x1, y0, z0}, {x0, y0, z0}, {x0, y1, z0}, {x1, y1, z0}}, u + d, v + d, u + d + w, v + d + h, 0, 0, -1, mirror, texW, texH);
            quads[4] = quad(mirror ? west : east, u + d + w, v + d, u + 2 * d + w, v + d + h, mirror ? -1 : 1, 0, 0, mirror, texW, texH);
            quads[5] = quad(new float[][]{{x0, y0, z1}, {x1, y0, z1}, {x1, y1, z1}, {x0, y1, z1}}, u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h, 0, 0, 1, mirror, texW, texH);
        }

        private static float[][] quad(float[][] c, float u0, float v0, float u1, float v1, float nx, float ny, float nz,
                                      boolean mirror, float texW, float texH) {
            if (mirror) { float t = u0; u0 = u1; u1 = t; }
            float[][] uv = {{u1, v0}, {u0, v0}, {u0, v1}, {u1, v1}};
            float[][] q = new float[5][];
            for (int i = 0; i < 4; i++) q[i] = new float[]{c[i][0], c[i][1], c[i][2], uv[i][0] / texW, uv[i][1] / texH};
            q[4] = new float[]{nx, ny, nz};
            return q;
        }
    }
}
