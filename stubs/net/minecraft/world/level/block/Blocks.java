// Stand-in for Minecraft 1.20.1: vanilla blocks used by the mod and the host.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", false, true);
    public static final Block f_50069_ = new Block("stone", true, false);
    public static final Block f_220855_ = new Block("sculk", true, false);
}
