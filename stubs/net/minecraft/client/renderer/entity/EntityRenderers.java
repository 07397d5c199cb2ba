// Stand-in for Minecraft 1.20.1: entity renderer registry (providers by type, renderers built from a context) and the per-entity draw.
package net.minecraft.client.renderer.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();

    private EntityRenderers() {}

    /** Host: called by EntityRenderersEvent.RegisterRenderers. */
    public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** Host: builds one renderer per registered type; they become the current renderers. */
    public static Map<EntityType<?>, EntityRenderer<?>> createRenderers(EntityRendererProvider.Context ctx) {
        Map<EntityType<?>, EntityRenderer<?>> made = new LinkedHashMap<>();
        PROVIDERS.forEach((type, p) -> made.put(type, p.m_174009_(ctx)));
        renderers = made;
        return made;
    }

    /** Host: the current renderer of the entity's type, or null when none is registered. */
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /**
     * Host: draws one entity the way the game's dispatcher does: shouldRender first, then render at its
     * interpolated position relative to the camera with its interpolated yaw and packed light. Returns whether it was drawn.
     */
    public static <T extends Entity> boolean render(T entity, float partialTick, Frustum frustum, double camX, double camY,
                                                    double camZ, PoseStack poseStack, MultiBufferSource buffers) {
        EntityRenderer<? super T> r = getRenderer(entity);
        frustum.m_113002_(camX, camY, camZ);
        if (r == null || !r.m_5523_(entity, frustum, camX, camY, camZ)) return false;
        poseStack.m_85836_();
        poseStack.m_85837_(lerp(partialTick, entity.f_19854_, entity.m_20185_()) - camX,
                lerp(partialTick, entity.f_19855_, entity.m_20186_()) - camY,
                lerp(partialTick, entity.f_19856_, entity.m_20189_()) - camZ);
        r.m_7392_(entity, Mth.m_14179_(partialTick, entity.f_19859_, entity.m_146908_()), partialTick, poseStack, buffers,
                r.m_114505_(entity, partialTick));
        poseStack.m_85849_();
        return true;
    }

    private static double lerp(float t, double from, double to) { return from + t * (to - from); }
}
