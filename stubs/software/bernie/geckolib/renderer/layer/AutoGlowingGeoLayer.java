// Stand-in for GeckoLib 4: redraws the model full-bright with the texture's _glowmask (which must exist).
package software.bernie.geckolib.renderer.layer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class AutoGlowingGeoLayer<T extends Entity & GeoEntity> extends GeoRenderLayer<T> {
    public AutoGlowingGeoLayer(GeoEntityRenderer<T> renderer) { super(renderer); }

    @Override
    public void render(PoseStack poseStack, T animatable, BakedGeoModel bakedModel, RenderType renderType,
                       MultiBufferSource bufferSource, VertexConsumer buffer, float partialTick,
                       int packedLight, int packedOverlay) {
        ResourceLocation tex = renderer.m_5478_(animatable);
        ResourceLocation glow = new ResourceLocation(tex.m_135827_(), tex.m_135815_().replace(".png", "_glowmask.png"));
        GeoModel.requireAsset(glow);
        RenderType type = RenderType.m_110488_(glow);
        renderer.reRender(bakedModel, poseStack, bufferSource, animatable, type, bufferSource.m_6299_(type),
                partialTick, 0xF00000, packedOverlay, 1f, 1f, 1f, 1f);
    }
}
