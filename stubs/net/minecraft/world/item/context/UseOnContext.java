// Stand-in for Minecraft 1.20.1: using an item on a block (the host clicks the top face of a block).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final ItemStack stack;
    private final BlockPos clickedPos;

    // host: player may be null
    public UseOnContext(Level level, Player player, InteractionHand hand, ItemStack stack, BlockPos clickedPos) {
        this.level = level; this.player = player; this.hand = hand; this.stack = stack; this.clickedPos = clickedPos;
    }

    public Level m_43725_() { return level; } // getLevel
    public Player m_43723_() { return player; } // getPlayer
    public ItemStack m_43722_() { return stack; } // getItemInHand
    public BlockPos m_8083_() { return clickedPos; } // getClickedPos
}
