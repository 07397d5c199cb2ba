// Stand-in for Minecraft 1.20.1: what a text component holds (literal text or a translation key).
package net.minecraft.network.chat;

public interface ComponentContents {
    /** Host: the text shown. */
    String text();
}
