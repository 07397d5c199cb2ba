// Stand-in for Minecraft 1.20.1: a particle's sprite list (sprites are texture locations here).
package net.minecraft.client.particle;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    ResourceLocation m_5819_(int age, int lifetime);   // get by age
    ResourceLocation m_213979_(RandomSource random);   // get random
}
