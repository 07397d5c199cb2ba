// Stand-in for Minecraft 1.20.1: block kinds a mob's pathfinding weighs (malus).
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes {
    WALKABLE, WATER, LAVA
}
