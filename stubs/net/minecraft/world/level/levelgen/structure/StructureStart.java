// Stand-in for Minecraft 1.20.1: one placed structure (its kind, start chunk and box); INVALID_START when none.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.world.level.ChunkPos;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(null, new ChunkPos(0, 0), null);

    private final Structure structure;
    private final ChunkPos chunkPos;
    private final BoundingBox box;

    public StructureStart(Structure structure, ChunkPos chunkPos, BoundingBox box) { this.structure = structure; this.chunkPos = chunkPos; this.box = box; }

    /**
     * Validity here is a non-null structure; Minecraft tests for a non-empty piece list.
     */
    public boolean m_73603_() { return structure != null; }
    public Structure m_226861_() { return structure; }
    public ChunkPos m_163625_() { return chunkPos; }
    public BoundingBox m_73601_() { return box; }
}
