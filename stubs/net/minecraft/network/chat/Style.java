// Stand-in for Minecraft 1.20.1: text style, kept as the formats applied in order.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.ChatFormatting;

public record Style(List<ChatFormatting> formats) {
    public static final Style f_131099_ = new Style(List.of());
}
