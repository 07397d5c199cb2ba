// Stand-in for Minecraft 1.20.1: render state calls, recorded in order (no GPU).
package com.mojang.blaze3d.systems;

import java.util.ArrayList;
import java.util.List;

public final class RenderSystem {
    /** Host: the state calls made, in order. */
    public static final List<String> calls = new ArrayList<>();
    /** Host: whether blending is on. */
    public static boolean blend;

    private RenderSystem() {}

    public static void enableBlend() { blend = true; calls.add("enableBlend"); }

    public static void disableBlend() { blend = false; calls.add("disableBlend"); }

    public static void defaultBlendFunc() { calls.add("defaultBlendFunc"); }
}
