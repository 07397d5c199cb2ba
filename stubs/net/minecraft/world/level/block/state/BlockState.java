// Stand-in for Minecraft 1.20.1: a block state (here one per block: solid or not, air or not).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final Block block;
    private final boolean solid, air;

    public BlockState(Block block, boolean solid, boolean air) { this.block = block; this.solid = solid; this.air = air; }

    public boolean m_60795_() { return air; }
    public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
    @Override public String toString() { return block.toString(); }
}
