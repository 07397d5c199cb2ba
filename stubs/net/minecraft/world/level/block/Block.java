// Stand-in for Minecraft 1.20.1: a block kind; solid blocks stop entities and rays, others let them through.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    private final BlockState defaultState;

    /** Host: a block with its id path and whether it is solid. */
    public Block(String name, boolean solid, boolean air) { this.name = name; this.defaultState = new BlockState(this, solid, air); }

    public BlockState m_49966_() { return defaultState; }
    @Override public String toString() { return "Block{minecraft:" + name + "}"; }
}
