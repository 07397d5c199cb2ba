// Stand-in for Minecraft 1.20.1: the game window (GUI-scaled size only).
package com.mojang.blaze3d.platform;

public class Window {
    private final int width, height;

    public Window(int guiScaledWidth, int guiScaledHeight) { this.width = guiScaledWidth; this.height = guiScaledHeight; }

    public int m_85445_() { return width; }    // getGuiScaledWidth
    public int m_85446_() { return height; }   // getGuiScaledHeight
}
