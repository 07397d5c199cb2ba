// Stand-in for Minecraft 1.20.1: block position (immutable, plus a mutable variant).
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public BlockPos m_7495_() { return new BlockPos(x, y - 1, z); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos m_122184_(int dx, int dy, int dz) { x += dx; y += dy; z += dz; return this; }
    }
}
