// Stand-in for GeckoLib 4: an ARGB render colour.
package software.bernie.geckolib.core.object;

public record Color(int argb) {
    public static final Color WHITE = new Color(0xFFFFFFFF);

    public static Color ofRGBA(float r, float g, float b, float a) {
        return new Color(c(a) << 24 | c(r) << 16 | c(g) << 8 | c(b));
    }
    private static int c(float f) { return Math.round(Math.max(0f, Math.min(1f, f)) * 255f); }

    public float getAlphaFloat() { return (argb >>> 24) / 255f; }
    public float getRedFloat() { return (argb >> 16 & 255) / 255f; }
    public float getGreenFloat() { return (argb >> 8 & 255) / 255f; }
    public float getBlueFloat() { return (argb & 255) / 255f; }
}
