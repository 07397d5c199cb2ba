// Stand-in for Minecraft 1.20.1: quad particle textured by a sprite from a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;

public abstract class TextureSheetParticle extends SingleQuadParticle {
    public ResourceLocation sprite;   // host: current sprite texture

    protected TextureSheetParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        super(level, x, y, z, xd, yd, zd);
    }

    // setSpriteFromAge
    public void m_108339_(SpriteSet sprites) { if (!f_107220_) sprite = sprites.m_5819_(f_107224_, f_107225_); }
}
