package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Renders the Abyssal Warden body, plus its beam — a textured tube drawn along
 * the entity's beam direction.
 *
 * The beam is two nested four-sided tubes: a bright white core and a wider
 * translucent cyan shell, both UV-scrolled along the beam over time. While the
 * beam is up, {@link #m_5523_} overrides culling so the beam doesn't vanish
 * when the body is off-screen.
 */
public class AbyssalWardenRenderer extends GeoEntityRenderer<AbyssalWarden> {
    /**
     * Built once and shared by every beam and both of its tubes.
     */
    private static final RenderType BEAM =
            RenderType.m_234338_(new ResourceLocation("wardenreborn", "textures/entity/soul_beam.png"));

    public AbyssalWardenRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DefaultedEntityGeoModel<>(new ResourceLocation("wardenreborn", "abyssal_warden"), true));
        this.f_114477_ = 1.1F;
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    /**
     * No death tilt.
     */
    @Override
    protected float getDeathMaxRotation(AbyssalWarden animatable) {
        return 0.0f;
    }

    @Override
    public void m_7392_(AbyssalWarden boss, float yaw, float partialTick, PoseStack poseStack,
                        MultiBufferSource buffers, int packedLight) {
        super.m_7392_(boss, yaw, partialTick, poseStack, buffers, packedLight);
        float length = boss.getBeamLength();
        // This 0.1 threshold must match the one in m_5523_; otherwise a beam could be drawn while
        // culled, or kept unculled while hidden.
        if (length > 0.1f) {
            renderBeam(boss, length, partialTick, poseStack, buffers);
        }
    }

    private void renderBeam(AbyssalWarden boss, float length, float partialTick,
                            PoseStack poseStack, MultiBufferSource buffers) {
        Vec3 dir = AbyssalWarden.beamDirection(boss.getBeamYaw(), boss.getBeamPitch());
        // Cross axes from a fixed reference, switching to X when the beam is
        // near vertical.
        Vec3 ref = Math.abs(dir.f_82480_) > 0.95 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = dir.m_82537_(ref).m_82541_();
        // up is derived from right and dir, so dir, right and up are mutually perpendicular.
        Vec3 up = right.m_82537_(dir).m_82541_();

        // Beam origin: chest height, pushed slightly forward along the beam.
        Vec3 origin = new Vec3(0, AbyssalWarden.CHEST_HEIGHT, 0)
                .m_82549_(dir.m_82490_(0.8));

        // Scrolls 0.15 per tick, so 3.0 after 20 ticks. The shell uses 60% of this, so its texture
        // flows slower than the core.
        float scroll = (boss.f_19797_ + partialTick) * 0.15f;
        // pulse swings between 0.88 and 1.12. That gives core radii of 0.194 to 0.246 and shell
        // radii of 0.484 to 0.616.
        float pulse = 1.0f + 0.12f * (float) Math.sin((boss.f_19797_ + partialTick) * 0.9f);

        // This push must stay paired with the pop below so the beam leaves the caller's pose
        // unchanged.
        poseStack.m_85836_();
        PoseStack.Pose pose = poseStack.m_85850_();
        VertexConsumer buf = buffers.m_6299_(BEAM);
        // Core: opaque white, tight radius.
        tube(buf, pose.m_252922_(), pose.m_252943_(), origin, dir, right, up,
                length, 0.22f * pulse, scroll, 255, 255, 255, 255);
        // Shell: wider, translucent cyan.
        tube(buf, pose.m_252922_(), pose.m_252943_(), origin, dir, right, up,
                length, 0.55f * pulse, scroll * 0.6f, 90, 230, 235, 120);
        poseStack.m_85849_();
    }

    private static void tube(VertexConsumer buf, Matrix4f pose, Matrix3f normal,
                             Vec3 origin, Vec3 dir, Vec3 right, Vec3 up,
                             float length, float radius, float uOffset,
                             int r, int g, int b, int a) {
        Vec3 farEnd = origin.m_82549_(dir.m_82490_(length));
        // Corners of the tube's square cross-section.
        Vec3[] corners = {
                right.m_82549_(up),
                right.m_82546_(up),
                right.m_82490_(-1).m_82546_(up),
                right.m_82490_(-1).m_82549_(up)
        };

        // Each face is one quad of four vertices. The vertex order (near a0, far a0, far a1, near
        // a1) sets which way the face points; reordering flips it.
        for (int i = 0; i < 4; i++) {
            Vec3 a0 = corners[i].m_82490_(radius);
            Vec3 a1 = corners[(i + 1) % 4].m_82490_(radius);
            // The sum of two adjacent corners points out through the middle of the face between
            // them.
            Vec3 faceNormal = a0.m_82549_(a1).m_82541_();

            // V shifts with time so the texture flows along the beam.
            float v0 = -uOffset;
            // V spans half the beam length, so the texture repeats once every two blocks: a
            // 20-block beam shows 10 repeats.
            float v1 = length * 0.5f - uOffset;

            put(buf, pose, normal, origin.m_82549_(a0), 0.0f, v0, faceNormal, r, g, b, a);
            put(buf, pose, normal, farEnd.m_82549_(a0), 0.0f, v1, faceNormal, r, g, b, a);
            put(buf, pose, normal, farEnd.m_82549_(a1), 1.0f, v1, faceNormal, r, g, b, a);
            put(buf, pose, normal, origin.m_82549_(a1), 1.0f, v0, faceNormal, r, g, b, a);
        }
    }

    private static void put(VertexConsumer buf, Matrix4f pose, Matrix3f normal, Vec3 p,
                            float u, float v, Vec3 n, int r, int g, int b, int a) {
        // 15728880 equals 0xF000F0, the same full light used by the wisps, so the beam ignores
        // world lighting.
        buf.m_252986_(pose, (float) p.f_82479_, (float) p.f_82480_, (float) p.f_82481_)
                .m_6122_(r, g, b, a)
                .m_7421_(u, v)
                .m_86008_(OverlayTexture.f_118083_)
                .m_85969_(15728880)
                .m_252939_(normal, (float) n.f_82479_, (float) n.f_82480_, (float) n.f_82481_)
                .m_5752_();
    }

    /**
     * Uses the same 0.1 threshold as m_7392_.
     */
    @Override
    public boolean m_5523_(AbyssalWarden boss, Frustum frustum, double camX, double camY, double camZ) {
        // The beam reaches beyond the bounding box, so always render while it
        // is up; otherwise use normal culling.
        return boss.getBeamLength() > 0.1f
                || super.m_5523_(boss, frustum, camX, camY, camZ);
    }
}
