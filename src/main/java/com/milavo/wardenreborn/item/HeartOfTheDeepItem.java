/*
 * Item whose m_5812_ returns true for every stack and whose tooltip adds two translation-key lines
 * ahead of the superclass's lines: a dark aqua description and a dark gray italic lore line.
 */
package com.milavo.wardenreborn.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class HeartOfTheDeepItem extends Item {

    public HeartOfTheDeepItem(Properties properties) {
        super(properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        // Keys resolve through the language files, so the shown text does not live in this class.
        tooltip.add(Component.m_237115_("item.wardenreborn.heart_of_the_deep.desc")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.wardenreborn.heart_of_the_deep.lore")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
