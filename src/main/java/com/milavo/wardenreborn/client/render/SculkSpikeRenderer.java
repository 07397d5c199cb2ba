/*
 * Draws a SculkSpike with a SculkSpikeModel built from the SCULK_SPIKE layer. Each frame it reads
 * the raise progress for the partial tick and skips drawing when that is not above zero. Otherwise
 * it turns to the entity's yaw, flips into model space, poses the cluster and renders with one
 * texture. It then always calls the base renderer.
 */
package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.client.WRModelLayers;
import com.milavo.wardenreborn.client.model.SculkSpikeModel;
import com.milavo.wardenreborn.entity.SculkSpike;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

/**
 * Renders a {@link SculkSpike} — a cluster of sculk spikes rising from the
 * ground. The raise pose comes from {@link SculkSpikeModel#m_6973_}.
 */
public class SculkSpikeRenderer extends EntityRenderer<SculkSpike> {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("wardenreborn", "textures/entity/sculk_spike.png");

    private final SculkSpikeModel model;

    public SculkSpikeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.model = new SculkSpikeModel(ctx.m_174023_(WRModelLayers.SCULK_SPIKE));
    }

    @Override
    public void m_7392_(SculkSpike entity, float yaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float raise = entity.getAnimationProgress(partialTicks);
        if (raise > 0.0f) {
            poseStack.m_85836_();
            // Face the entity's yaw.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.m_146908_()));
            // Flip into the model's Y-down space and shift so the model's
            // origin sits at the entity's feet.
            poseStack.m_85841_(-1.0f, -1.0f, 1.0f);
            // The 1.5-block shift matches the cluster's 24-pixel pivot at 16 pixels per block. At
            // full raise this puts the spike bases at the entity's feet.
            poseStack.m_85837_(0.0, -1.501, 0.0);
            // The raise value goes in as the model's progress argument. The model reads no other
            // argument.
            model.m_6973_(entity, raise, 0.0f, 0.0f, entity.m_146908_(), 0.0f);
            VertexConsumer verts = buffer.m_6299_(model.m_103119_(TEXTURE));
            // Draws with a white tint at full alpha and no overlay.
            model.m_7695_(poseStack, verts, packedLight, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);
            poseStack.m_85849_();
        }
        super.m_7392_(entity, yaw, partialTicks, poseStack, buffer, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(SculkSpike entity) {
        return TEXTURE;
    }
}
