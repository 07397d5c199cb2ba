package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.entity.FxEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Shared renderer for the cosmetic FX entities. The geo model to load and
 * whether the FX is an energy effect are passed in at registration time.
 *
 * Energy FX render with a translucent emissive render type, tinted with the
 * entity's fade alpha. Other FX get the standard model pipeline plus an
 * auto-glow layer.
 *
 * The entity drives orientation and size: getFxPitch() tilts the model about
 * its local X axis, getScaleXZ() and getScaleY() scale it.
 */
public class FxRenderer<T extends FxEntity> extends GeoEntityRenderer<T> {
    /**
     * Fixed per registration. It picks the render type and colour, and decides whether a glow
     * layer is added.
     */
    private final boolean energy;

    public FxRenderer(EntityRendererProvider.Context ctx, String name, boolean energy) {
        super(ctx, new DefaultedEntityGeoModel<>(new ResourceLocation("wardenreborn", name)));
        this.energy = energy;
        // No shadow.
        this.f_114477_ = 0f;
        // Only non-energy FX get the glow layer; energy FX are already drawn with the translucent
        // emissive type.
        if (!energy) {
            this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
        }
    }

    @Override
    public RenderType getRenderType(T fx, ResourceLocation texture, MultiBufferSource buffers, float partialTick) {
        // A render type is built from the texture on every call for energy FX.
        return energy ? RenderType.m_234338_(texture) : super.getRenderType(fx, texture, buffers, partialTick);
    }

    @Override
    public Color getRenderColor(T fx, float partialTick, int packedLight) {
        if (energy) {
            // White with the entity's fade alpha.
            return Color.ofRGBA(1.0f, 1.0f, 1.0f, fx.getAlpha(partialTick));
        }
        return super.getRenderColor(fx, partialTick, packedLight);
    }

    @Override
    public void preRender(PoseStack poseStack, T fx, BakedGeoModel model, MultiBufferSource bufferSource,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {
        // The transforms are applied only on the first pass. A re-render reuses the pose stack and
        // would otherwise apply the yaw, pitch and scale a second time.
        if (!isReRender) {
            // Orient by the entity's yaw, then its FX pitch, then apply its scale.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(-fx.m_146908_()));
            float pitch = fx.getFxPitch();
            // A zero pitch just skips the rotation; the result is the same either way.
            if (pitch != 0f) {
                poseStack.m_252781_(Axis.f_252529_.m_252977_(-pitch));
            }
            float xz = fx.getScaleXZ();
            // X and Z share one factor, so the horizontal footprint scales evenly.
            poseStack.m_85841_(xz, fx.getScaleY(), xz);
        }
        super.preRender(poseStack, fx, model, bufferSource, buffer, isReRender, partialTick, packedLight,
                packedOverlay, red, green, blue, alpha);
    }

    @Override
    protected int m_6086_(T fx, BlockPos pos) {
        return 15; // full-bright
    }
}
