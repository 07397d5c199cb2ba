// Stand-in for Minecraft 1.20.1: block tags the mod names.
package net.minecraft.tags;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> f_144284_ = TagKey.m_203882_(ResourceKey.m_135788_(new ResourceLocation("block")), new ResourceLocation("needs_diamond_tool"));
}
