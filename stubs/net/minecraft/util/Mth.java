// Stand-in for Minecraft 1.20.1: maths helpers (sin/cos in radians, clamps, lerps, angle steps).
package net.minecraft.util;

public class Mth {
    public static float m_14031_(float r) { return (float) Math.sin(r); }
    public static float m_14089_(float r) { return (float) Math.cos(r); }
    public static int m_14107_(double v) { int i = (int) v; return v < i ? i - 1 : i; }
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static float m_14179_(float delta, float a, float b) { return a + delta * (b - a); }

    private static float wrap(float deg) { float d = deg % 360F; if (d >= 180F) d -= 360F; if (d < -180F) d += 360F; return d; }

    /** Turns current toward target along the shorter way, by at most maxStep degrees. */
    public static float m_14148_(float current, float target, float maxStep) {
        float diff = wrap(target - current);
        return current + m_14036_(diff, -Math.abs(maxStep), Math.abs(maxStep));
    }
}
