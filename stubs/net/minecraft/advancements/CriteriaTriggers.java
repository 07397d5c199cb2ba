// Stand-in for Minecraft 1.20.1: vanilla advancement triggers.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.KilledTrigger;

public class CriteriaTriggers {
    public static final KilledTrigger f_10568_ = new KilledTrigger();
}
