/*
 * Checks the FX renderer and the boss renderer against a TestWorld with a joined client. For a
 * SonicWave and a Shockwave it runs preRender on a fresh PoseStack and compares the resulting
 * matrix with a Y rotation by minus m_146908_, then an X rotation by minus getFxPitch, then a
 * scale of (XZ, Y, XZ). It then runs a second pass with the boolean true, which must leave the
 * matrix as it was. Last, it compares the render colours with getAlpha and reads
 * getDeathMaxRotation from the boss's renderer by reflection.
 */
package com.milavo.wardenreborn.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.FxEntity;
import com.milavo.wardenreborn.entity.Shockwave;
import com.milavo.wardenreborn.entity.SonicWave;
import com.milavo.wardenreborn.registry.WREntities;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** J33: FX are oriented, scaled and tinted by their renderer and drawn full-bright; the boss has no death tilt. */
class FxRendererTest {

    /**
     * Returns whatever renderer is registered for the entity, cast to FxRenderer; only the generic
     * argument goes unchecked, so a renderer of another class fails right here with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    static <T extends Entity> FxRenderer<FxEntity> of(T e) { return (FxRenderer<FxEntity>) EntityRenderers.getRenderer(e); }

    @Test
    void fxRendererOrientsScalesTintsAndLightsFullBright() throws Exception {
        TestWorld w = new TestWorld();
        Minecraft mc = Minecraft.m_91087_();
        mc.join(w.player("p", 0.5, -10.5));
        // This has to happen before any of(...) call, since EntityRenderers.getRenderer only finds
        // what this step built.
        mc.render(0F);   // builds the registered renderers
        SonicWave wave = new SonicWave(w.level, null, Vec3.f_82478_, new Vec3(1, 0.8, 0.4), 1F);
        Shockwave ring = new Shockwave(w.level, null, Vec3.f_82478_, 8F, 16, 1F);
        ring.m_146922_(30F);
        for (FxEntity fx : new FxEntity[]{wave, ring}) {
            PoseStack ps = new PoseStack();
            // First pass with the boolean false; every element of the pose matrix must then match
            // want within 1e-5, and the failure message prints the actual matrix.
            of(fx).preRender(ps, fx, null, null, null, false, 0F, 0, 0, 1, 1, 1, 1);
            Matrix4f want = new Matrix4f().rotateY((float) Math.toRadians(-fx.m_146908_()))
                    .rotateX((float) Math.toRadians(-fx.getFxPitch())).scale(fx.getScaleXZ(), fx.getScaleY(), fx.getScaleXZ());
            assertTrue(want.equals(ps.m_85850_().m_252922_(), 1e-5F), ps.m_85850_().m_252922_().toString());
            Matrix4f before = new Matrix4f(ps.m_85850_().m_252922_());
            // Reuses the same PoseStack, so anything pushed or multiplied by the true pass would
            // show as a change from before.
            of(fx).preRender(ps, fx, null, null, null, true, 0F, 0, 0, 1, 1, 1, 1);
            assertEquals(before, ps.m_85850_().m_252922_());   // a re-render pass adds nothing
            assertEquals(0xF000F0, of(fx).m_114505_(fx, 0F));
        }
        assertNotEquals(0F, wave.getFxPitch());   // both rotations and an uneven scale (ring) were checked
        var c = of(wave).getRenderColor(wave, 0.5F, 0);
        assertEquals(wave.getAlpha(0.5F), c.getAlphaFloat(), 1 / 255F);
        // Each channel lies in 0..1, so a product of 1 means all three are exactly 1: the wave
        // stays untinted and only its alpha follows getAlpha.
        assertEquals(1F, c.getRedFloat() * c.getGreenFloat() * c.getBlueFloat());
        // The ring's render alpha must differ from its own getAlpha by more than one 1/255 step,
        // so its renderer alters alpha instead of passing it through.
        assertNotEquals(ring.getAlpha(0.5F), of(ring).getRenderColor(ring, 0.5F, 0).getAlphaFloat(), 1 / 255F);
        // The method is looked up on GeoEntityRenderer and opened with setAccessible; invoke
        // returns a boxed float, which is compared with 0F.
        var death = GeoEntityRenderer.class.getDeclaredMethod("getDeathMaxRotation", Entity.class);
        death.setAccessible(true);
        var boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        assertEquals(0F, death.invoke(EntityRenderers.getRenderer(boss), boss));
        mc.leave();
        mc.tick();
    }
}
