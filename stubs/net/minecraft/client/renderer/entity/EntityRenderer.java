// Stand-in for Minecraft 1.20.1: base entity renderer (culling, light, texture, shadow radius).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    /** shadowRadius (the stand-in draws no shadows; the value is kept). */
    protected float f_114477_;

    protected EntityRenderer(EntityRendererProvider.Context ctx) {}

    /** shouldRender: the entity's box, grown by 0.5, must touch the frustum. */
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return frustum.m_113029_(entity.m_20191_().m_82400_(0.5));
    }

    /** render: the base draws nothing itself (no name tags in the stand-in). */
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {}

    /** getTextureLocation. */
    public abstract ResourceLocation m_5478_(T entity);

    /** getPackedLightCoords: block light from m_6086_, sky light full (the stand-in world is lit by day). */
    public final int m_114505_(T entity, float partialTick) {
        return m_6086_(entity, entity.m_20183_()) << 4 | 15 << 20;
    }

    /** getBlockLightLevel: the stand-in world has no light sources, so 0 unless overridden. */
    protected int m_6086_(T entity, BlockPos pos) { return 0; }
}
