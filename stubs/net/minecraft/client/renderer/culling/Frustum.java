// Stand-in for Minecraft 1.20.1: view frustum test on world boxes (joml frustum planes).
package net.minecraft.client.renderer.culling;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;
import org.joml.Vector3f;

import net.minecraft.world.phys.AABB;

public class Frustum {
    private final FrustumIntersection planes;
    private double camX, camY, camZ;

    public Frustum(Matrix4f view, Matrix4f projection) {
        planes = new FrustumIntersection(new Matrix4f(projection).mul(view));
    }

    /** Host: a camera looking along yaw/pitch (degrees, as entities face) with a vertical fov, 16:9, far plane. */
    public static Frustum looking(float yaw, float pitch, float fovDegrees, float far) {
        double y = Math.toRadians(yaw), p = Math.toRadians(pitch);
        Vector3f dir = new Vector3f((float) (-Math.sin(y) * Math.cos(p)), (float) -Math.sin(p), (float) (Math.cos(y) * Math.cos(p)));
        Vector3f up = Math.abs(dir.y) > 0.999f ? new Vector3f((float) -Math.sin(y), 0, (float) Math.cos(y)) : new Vector3f(0, 1, 0);
        Matrix4f view = new Matrix4f().lookAt(new Vector3f(), dir, up);
        return new Frustum(view, new Matrix4f().perspective((float) Math.toRadians(fovDegrees), 16f / 9f, 0.05f, far));
    }

    /** prepare: camera position the boxes are taken relative to. */
    public void m_113002_(double x, double y, double z) { camX = x; camY = y; camZ = z; }

    /** isVisible. */
    public boolean m_113029_(AABB b) {
        return planes.testAab((float) (b.f_82288_ - camX), (float) (b.f_82289_ - camY), (float) (b.f_82290_ - camZ),
                (float) (b.f_82291_ - camX), (float) (b.f_82292_ - camY), (float) (b.f_82293_ - camZ));
    }
}
