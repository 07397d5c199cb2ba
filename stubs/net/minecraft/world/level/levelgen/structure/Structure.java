// Stand-in for Minecraft 1.20.1: a structure kind (e.g. the Ancient City).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.resources.ResourceKey;

public class Structure {
    private final ResourceKey<Structure> key;

    /** Host: a structure known by its key. */
    public Structure(ResourceKey<Structure> key) { this.key = key; }

    @Override public String toString() { return "Structure[" + key.m_135782_() + "]"; }
}
