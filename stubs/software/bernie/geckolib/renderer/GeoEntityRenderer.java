// Stand-in for GeckoLib 4: entity renderer that runs the animation controllers and draws the geo model.
package software.bernie.geckolib.renderer;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.object.Color;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.layer.GeoRenderLayer;

public class GeoEntityRenderer<T extends Entity & GeoEntity> extends EntityRenderer<T> {
    // Cube corner indices (bit 0 = x max, bit 1 = y max, bit 2 = z max) and normal of each face.
    private static final int[][] FACES = {{0, 4, 6, 2, -1, 0, 0}, {1, 3, 7, 5, 1, 0, 0}, {0, 1, 5, 4, 0, -1, 0},
            {2, 6, 7, 3, 0, 1, 0}, {0, 2, 3, 1, 0, 0, -1}, {4, 5, 7, 6, 0, 0, 1}};
    private static final float[][] UV = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};

    protected final GeoModel<T> model;
    protected final List<GeoRenderLayer<T>> renderLayers = new ArrayList<>();

    public GeoEntityRenderer(EntityRendererProvider.Context ctx, GeoModel<T> model) {
        super(ctx);
        this.model = model;
    }


    public GeoEntityRenderer<T> addRenderLayer(GeoRenderLayer<T> layer) {
        renderLayers.add(layer);
        return this;
    }

    @Override
    public ResourceLocation m_5478_(T animatable) { return model.getTextureResource(animatable); }

    public RenderType getRenderType(T animatable, ResourceLocation texture, MultiBufferSource bufferSource, float partialTick) {
        return RenderType.m_110458_(texture);
    }

    public Color getRenderColor(T animatable, float partialTick, int packedLight) { return Color.WHITE; }

    protected float getDeathMaxRotation(T animatable) { return 90f; }

    // Transforms before drawing; isReRender is true for layer passes on the same pose.
    public void preRender(PoseStack poseStack, T animatable, BakedGeoModel model, MultiBufferSource bufferSource,
                          VertexConsumer buffer, boolean isReRender, float partialTick, int packedLight,
                          int packedOverlay, float red, float green, float blue, float alpha) {}

    @Override
    public void m_7392_(T animatable, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        animate(animatable, partialTick);
        BakedGeoModel baked = model.getBakedModel(model.getModelResource(animatable));
        ResourceLocation texture = m_5478_(animatable);
        GeoModel.requireAsset(texture);
        poseStack.m_85836_();
        Color color = getRenderColor(animatable, partialTick, packedLight);
        RenderType type = getRenderType(animatable, texture, buffers, partialTick);
        VertexConsumer buffer = buffers.m_6299_(type);
        // The overlay is always the no-overlay value. GeckoLib packs a red hurt/death flash from
        // hurtTime and deathTime.
        int overlay = OverlayTexture.f_118083_;
        float r = color.getRedFloat(), g = color.getGreenFloat(), b = color.getBlueFloat(), a = color.getAlphaFloat();
        preRender(poseStack, animatable, baked, buffers, buffer, false, partialTick, packedLight, overlay, r, g, b, a);
        applyRotations(animatable, poseStack, partialTick);
        if (!animatable.m_20145_()) actuallyRender(poseStack, baked, buffer, packedLight, overlay, r, g, b, a);
        for (GeoRenderLayer<T> layer : renderLayers)
            layer.render(poseStack, animatable, baked, type, buffers, buffer, partialTick, packedLight, overlay);
        poseStack.m_85849_();
        super.m_7392_(animatable, yaw, partialTick, poseStack, buffers, packedLight);
    }

    // A second pass of the model (render layers) on the current pose.
    public void reRender(BakedGeoModel baked, PoseStack poseStack, MultiBufferSource bufferSource, T animatable,
                         RenderType renderType, VertexConsumer buffer, float partialTick, int packedLight,
                         int packedOverlay, float red, float green, float blue, float alpha) {
        poseStack.m_85836_();
        preRender(poseStack, animatable, baked, bufferSource, buffer, true, partialTick, packedLight, packedOverlay, red, green, blue, alpha);
        actuallyRender(poseStack, baked, buffer, packedLight, packedOverlay, red, green, blue, alpha);
        poseStack.m_85849_();
    }

    // Builds the controllers once (registerControllers), delivers triggers sent from the server twin,
    // then runs every controller for this frame.
    protected void animate(T animatable, float partialTick) {
        AnimatableInstanceCache cache = animatable.getAnimatableInstanceCache();
        AnimatableManager<T> manager = cache.getManagerForId(animatable.m_19879_());
        for (String[] t : AnimatableInstanceCache.takeSentTriggers(animatable.m_19879_())) cache.receiveTrigger(t[0], t[1]);
        Vec3 m = animatable.m_20184_();
        // Moving means horizontal speed over 0.02 blocks per tick (squared over 0.0004). GeckoLib
        // derives isMoving from limb swing amount outside ±0.15 instead.
        boolean moving = m.f_82479_ * m.f_82479_ + m.f_82481_ * m.f_82481_ > 0.02 * 0.02;
        double tick = animatable.getTick(animatable) + partialTick;
        // The controllers run, but nothing they produce is applied to bones here. Drawn cubes stay
        // in their rest positions, unlike GeckoLib, which poses animated bones.
        for (AnimationController<T> c : manager.getAnimationControllers().values())
            c.process(new AnimationState<>(c, moving), tick, model);
    }

    // Living entities: body yaw, then the death tilt about Z (getDeathMaxRotation degrees at most).
    protected void applyRotations(T animatable, PoseStack poseStack, float partialTick) {
        // GeckoLib also applies freeze shaking, sleeping, spin-attack and upside-down-name
        // rotations. Only body yaw and the death tilt exist here.
        if (!(animatable instanceof LivingEntity le)) return;
        float d = le.f_20883_ - le.f_20884_;
        d = d - 360f * (float) Math.floor((d + 180f) / 360f);
        poseStack.m_252781_(new Quaternionf().rotationY((float) Math.toRadians(180f - (le.f_20884_ + d * partialTick))));
        if (le.f_20919_ > 0) {
            float f = Math.min(1f, (float) Math.sqrt(Math.max(0f, (le.f_20919_ + partialTick - 1f) / 20f * 1.6f)));
            poseStack.m_252781_(new Quaternionf().rotationZ((float) Math.toRadians(f * getDeathMaxRotation(animatable))));
        }
    }

    // Every cube of the model as six quads (model units are pixels: /16).
    protected void actuallyRender(PoseStack poseStack, BakedGeoModel baked, VertexConsumer buffer, int packedLight,
                                  int packedOverlay, float red, float green, float blue, float alpha) {
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f mat = pose.m_252922_();
        Matrix3f normal = pose.m_252943_();
        int r = (int) (red * 255), g = (int) (green * 255), b = (int) (blue * 255), a = (int) (alpha * 255);
        // Each cube is drawn axis-aligned, with the whole texture on every face. GeckoLib uses
        // per-face UVs and the bone transforms.
        for (float[] c : baked.cubes()) {
            for (int[] face : FACES) {
                for (int v = 0; v < 4; v++) {
                    int k = face[v];
                    buffer.m_252986_(mat, (c[0] + ((k & 1) != 0 ? c[3] : 0)) / 16f, (c[1] + ((k & 2) != 0 ? c[4] : 0)) / 16f,
                                    (c[2] + ((k & 4) != 0 ? c[5] : 0)) / 16f)
                            .m_6122_(r, g, b, a).m_7421_(UV[v][0], UV[v][1]).m_86008_(packedOverlay).m_85969_(packedLight)
                            .m_252939_(normal, face[4], face[5], face[6]).m_5752_();
                }
            }
        }
    }
}
