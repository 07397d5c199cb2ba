// Stand-in for Minecraft 1.20.1: vanilla stat types.
package net.minecraft.stats;

import net.minecraft.world.entity.EntityType;

public class Stats {
    public static final StatType<EntityType<?>> f_12986_ = new StatType<>("killed");
}
