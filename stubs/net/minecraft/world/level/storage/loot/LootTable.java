// Stand-in for Minecraft 1.20.1: a loot table; here a fixed list of stacks the host registered, each dropped per roll.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());

    private final List<ItemStack> entries;
    /** Host: the params of every roll so far. */
    public final List<LootParams> rolls = new ArrayList<>();

    public LootTable(List<ItemStack> entries) { this.entries = entries; }

    public void m_287276_(LootParams params, long seed, Consumer<ItemStack> out) {
        rolls.add(params);
        for (ItemStack s : entries) out.accept(s.m_41777_());
    }
}
