// Stand-in for Minecraft 1.20.1: GUI font metrics (6 px per character, 9 px lines).
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9;   // lineHeight

    public int m_92852_(Component text) { return width(text.getString()); }   // width

    public int width(String text) { return text.isEmpty() ? 0 : text.length() * 6 - 1; }   // host
}
