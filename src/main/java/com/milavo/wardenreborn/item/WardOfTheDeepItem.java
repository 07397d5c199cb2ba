/*
 * Item with a static check for whether a player has one in the scanned inventory or either held
 * stack. It also has the same always-true m_5812_ and two-line translatable tooltip as the other
 * items here.
 */
package com.milavo.wardenreborn.item;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

public class WardOfTheDeepItem extends Item {

    public WardOfTheDeepItem(Properties properties) {
        super(properties);
    }

    /**
     * Matches by class, so subclasses also count. It scans every stack in f_35974_ and returns on
     * the first match, then checks the two stacks from m_21206_ and m_21205_; stacks in any other
     * inventory list are not looked at.
     */
    public static boolean isCarriedBy(Player player) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (stack.m_41720_() instanceof WardOfTheDeepItem) {
                return true;
            }
        }
        return player.m_21206_().m_41720_() instanceof WardOfTheDeepItem
                || player.m_21205_().m_41720_() instanceof WardOfTheDeepItem;
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237115_("item.wardenreborn.ward_of_the_deep.desc")
                .m_130940_(ChatFormatting.DARK_AQUA));
        tooltip.add(Component.m_237115_("item.wardenreborn.ward_of_the_deep.desc2")
                .m_130940_(ChatFormatting.GRAY));
        super.m_7373_(stack, level, tooltip, flag);
    }
}
