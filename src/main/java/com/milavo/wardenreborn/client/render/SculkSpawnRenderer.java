package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.entity.SculkSpawn;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Client renderer for the SculkSpawn entity: hosts its geo model and a glow
 * layer.
 */
public class SculkSpawnRenderer extends GeoEntityRenderer<SculkSpawn> {
    public SculkSpawnRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new DefaultedEntityGeoModel<>(new ResourceLocation("wardenreborn", "sculk_spawn"), true));
        // Slightly smaller than the totem's 0.6.
        this.f_114477_ = 0.5f; // shadow radius
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    /**
     * No death tilt.
     */
    @Override
    protected float getDeathMaxRotation(SculkSpawn animatable) {
        // Zero keeps the body upright through the death animation instead of tipping it over.
        return 0f;
    }
}
