// Stand-in for Minecraft 1.20.1: finds the structure starts placed in a level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    /** Host: the starts the host placed. */
    public final List<StructureStart> starts = new ArrayList<>();

    /** The start of that structure whose box holds pos, else INVALID_START. */
    public StructureStart m_220494_(BlockPos pos, Structure structure) {
        for (StructureStart s : starts) if (s.m_226861_() == structure && s.m_73601_().m_71051_(pos)) return s;
        return StructureStart.f_73561_;
    }
}
