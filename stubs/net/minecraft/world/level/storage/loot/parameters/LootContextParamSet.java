// Stand-in for Minecraft 1.20.1: the required and allowed parameters of a loot context.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSet {
    public final Set<LootContextParam<?>> required, allowed;

    public LootContextParamSet(Set<LootContextParam<?>> required, Set<LootContextParam<?>> optional) {
        this.required = required;
        this.allowed = new java.util.HashSet<>(required);
        this.allowed.addAll(optional);
    }
}
