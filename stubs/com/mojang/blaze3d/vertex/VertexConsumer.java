// Stand-in for Minecraft 1.20.1: vertex sink (entity vertex format: position, colour, uv, overlay, light, normal).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    VertexConsumer m_5483_(double x, double y, double z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    VertexConsumer m_7421_(float u, float v);

    /** Packed overlay coords (u | v << 16). */
    VertexConsumer m_86008_(int overlay);

    /** Packed light (block << 4 | sky << 20). */
    VertexConsumer m_85969_(int light);

    VertexConsumer m_5601_(float x, float y, float z);

    void m_5752_();

    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f v = pose.transform(new Vector4f(x, y, z, 1f));
        return m_5483_(v.x, v.y, v.z);
    }

    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f n = normal.transform(new Vector3f(x, y, z));
        return m_5601_(n.x, n.y, n.z);
    }

    /** A whole vertex at once (colour as 0..1 floats). */
    default void m_5954_(float x, float y, float z, float r, float g, float b, float a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {
        m_5483_(x, y, z).m_6122_((int) (r * 255f), (int) (g * 255f), (int) (b * 255f), (int) (a * 255f))
                .m_7421_(u, v).m_86008_(overlay).m_85969_(light).m_5601_(nx, ny, nz).m_5752_();
    }
}
