// Stand-in for Minecraft 1.20.1: a player's inventory (36 item slots, 4 armor, offhand, selected hotbar slot).
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = slots(36); // items (0-8 hotbar)
    public final List<ItemStack> f_35975_ = slots(4); // armor
    public final List<ItemStack> f_35976_ = slots(1); // offhand
    public int f_35977_; // selected hotbar slot
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> slots(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a); // fixed size, settable
    }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected

}
