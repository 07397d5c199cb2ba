// Stand-in for Minecraft 1.20.1: keyframes of one bone property (position or rotation).
package net.minecraft.client.animation;

import org.joml.Vector3f;

import net.minecraft.client.model.geom.ModelPart;

public record AnimationChannel(Target target, Keyframe... keyframes) {
    /** Applies an interpolated vector to a part (added to its pose). */
    public interface Target {
        void apply(ModelPart part, Vector3f v);
    }

    /** Value between keyframes from and to at alpha (0..1), times scale, into dest. */
    public interface Interpolation {
        Vector3f apply(Vector3f dest, float alpha, Keyframe[] keyframes, int from, int to, float scale);
    }

    public static class Targets {
        public static final Target f_232250_ = (p, v) -> { p.f_104200_ += v.x; p.f_104201_ += v.y; p.f_104202_ += v.z; }; // POSITION
        public static final Target f_232251_ = (p, v) -> { p.f_104203_ += v.x; p.f_104204_ += v.y; p.f_104205_ += v.z; }; // ROTATION
    }

    public static class Interpolations {
        public static final Interpolation f_232230_ = (dest, alpha, k, from, to, scale) -> // LINEAR
                k[from].target().lerp(k[to].target(), alpha, dest).mul(scale);
    }
}
