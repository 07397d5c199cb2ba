// Stand-in for Minecraft 1.20.1: keyframe vector helpers (model space is Y-down, rotations in radians).
package net.minecraft.client.animation;

import org.joml.Vector3f;

public class KeyframeAnimations {
    /** posVec: Y flipped into model space. */
    public static Vector3f m_253126_(float x, float y, float z) { return new Vector3f(x, -y, z); }

    /** degreeVec: degrees to radians. */
    public static Vector3f m_253186_(float x, float y, float z) {
        return new Vector3f((float) Math.toRadians(x), (float) Math.toRadians(y), (float) Math.toRadians(z));
    }
}
