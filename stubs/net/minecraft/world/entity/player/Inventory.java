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

    // add: tops up stacks of the same undamaged item, then fills the first empty slot; false if it does not all fit.
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        if (!stack.m_41763_()) {
            for (ItemStack s : f_35974_) {
                if (s.m_41619_() || s.m_41720_() != stack.m_41720_()) continue;
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
                if (stack.m_41619_()) return true;
            }
        }
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack.m_41777_());
                stack.m_41764_(0);
                return true;
            }
        }
        return false;
    }
}
