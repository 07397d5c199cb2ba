/*
 * Draws the projectile as one flat, textured quad that faces the viewer and is always lit at full
 * brightness. Each frame, m_7392_ scales the pose by a pulse taken from the entity's age and turns
 * it toward the viewer. It then emits four corners through the vertex helper into the buffer for
 * the cached render type. The pose entry opened at the start is closed before the superclass call.
 */
package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.entity.SonicProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

/** Billboarded, pulsating disc of sound; full-bright. */
public class SonicProjectileRenderer extends EntityRenderer<SonicProjectile> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("wardenreborn", "textures/entity/sonic_projectile.png");
    private static final RenderType RENDER_TYPE = RenderType.m_234338_(TEXTURE);

    public SonicProjectileRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    protected int m_6086_(SonicProjectile entity, BlockPos pos) {
        // Returns a fixed 15, the top of the 0–15 light scale, whatever the position; this gives
        // the full-bright look.
        return 15;
    }

    @Override
    public void m_7392_(SonicProjectile entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.m_85836_();
        // Scale swings by up to 0.25 around 1.7. It uses the same tick counter that
        // SonicProjectile checks for its 100-tick lifetime, plus the partial tick so the pulse
        // moves smoothly between ticks, at half the counter's rate.
        float pulse = 1.7f + 0.25f * Mth.m_14031_((entity.f_19797_ + partialTicks) * 0.5f);
        poseStack.m_85841_(pulse, pulse, pulse);
        // The orientation from the inherited dispatcher field, then a half turn, make the quad
        // face the viewer instead of lying in the entity's own frame.
        poseStack.m_252781_(this.f_114476_.m_253208_());
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180f));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f matrix = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        VertexConsumer vc = buffer.m_6299_(RENDER_TYPE);
        // Corners run around the unit square with v flipped against y, so the texture's top row
        // lands at the top of the quad; for example, corner (0,0) becomes (-0.5,-0.5) with texture
        // (0,1).
        vertex(vc, matrix, normal, packedLight, 0.0f, 0, 0, 1);
        vertex(vc, matrix, normal, packedLight, 1.0f, 0, 1, 1);
        vertex(vc, matrix, normal, packedLight, 1.0f, 1, 1, 0);
        vertex(vc, matrix, normal, packedLight, 0.0f, 1, 0, 0);
        poseStack.m_85849_();
        // Runs after the pose entry is closed, so the superclass sees the stack without this
        // method's scale and turns.
        super.m_7392_(entity, entityYaw, partialTicks, poseStack, buffer, packedLight);
    }

    private static void vertex(VertexConsumer vc, Matrix4f matrix, Matrix3f normal,
                               int light, float x, int y, int u, int v) {
        // Shifts x and y by half a unit to centre the quad on the entity at depth 0. Every corner
        // is opaque white (all channels 255), so the texture shows its own colours, and takes the
        // caller's light.
        vc.m_252986_(matrix, x - 0.5f, y - 0.5f, 0.0f)
          .m_6122_(255, 255, 255, 255)
          .m_7421_(u, v)
          .m_86008_(OverlayTexture.f_118083_)
          .m_85969_(light)
          .m_252939_(normal, 0.0f, 1.0f, 0.0f)
          .m_5752_();
    }

    @Override
    public ResourceLocation m_5478_(SonicProjectile entity) {
        return TEXTURE;
    }
}
