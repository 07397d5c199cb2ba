// Stand-in for Minecraft 1.20.1: vanilla sound events the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_215739_ = SoundEvent.m_262824_(new ResourceLocation("block.sculk.step"));
}
