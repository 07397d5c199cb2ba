// Stand-in for Minecraft 1.20.1: item rarity, colouring the item's name.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    public final ChatFormatting f_43022_; // color

    Rarity(ChatFormatting color) { this.f_43022_ = color; }
}
