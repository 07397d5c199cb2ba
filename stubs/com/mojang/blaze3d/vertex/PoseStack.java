// Stand-in for Minecraft 1.20.1: matrix stack with real joml pose and normal matrices.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85837_(double x, double y, double z) { m_85850_().pose.translate((float) x, (float) y, (float) z); }

    public void m_252880_(float x, float y, float z) { m_85850_().pose.translate(x, y, z); }   // translate (floats)

    public void m_85841_(float x, float y, float z) {
        Pose p = m_85850_();
        p.pose.scale(x, y, z);
        // Normals take the inverse scale, kept near unit length (cube root of the volume factor).
        if (x != 0 && y != 0 && z != 0) {
            float k = (float) Math.cbrt(x * y * z);
            p.normal.scale(k / x, k / y, k / z);
        }
    }

    public void m_252781_(Quaternionf q) { Pose p = m_85850_(); p.pose.rotate(q); p.normal.rotate(q); }

    public void m_85836_() { Pose p = m_85850_(); stack.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal))); }

    public void m_85849_() {
        // Popping the base pose throws here, whereas the real PoseStack just removes it.
        if (stack.size() == 1) throw new IllegalStateException("popPose without a matching pushPose");
        stack.removeLast();
    }

    public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        public Matrix4f m_252922_() { return pose; }

        public Matrix3f m_252943_() { return normal; }
    }
}
