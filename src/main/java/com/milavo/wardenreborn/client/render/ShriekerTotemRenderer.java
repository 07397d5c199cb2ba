package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.entity.ShriekerTotem;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.DefaultedEntityGeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

/**
 * Client renderer for the Shrieker Totem: hosts the totem model with a glow
 * layer and disables the death tilt.
 */
public class ShriekerTotemRenderer extends GeoEntityRenderer<ShriekerTotem> {
    public ShriekerTotemRenderer(EntityRendererProvider.Context ctx) {
        // Unlike the spawn and warden renderers, this model is built without the extra true
        // argument.
        super(ctx, new DefaultedEntityGeoModel<>(new ResourceLocation("wardenreborn", "shrieker_totem")));
        this.f_114477_ = 0.6f; // shadow radius
        this.addRenderLayer(new AutoGlowingGeoLayer<>(this));
    }

    @Override
    protected float getDeathMaxRotation(ShriekerTotem animatable) {
        // Zero keeps the totem upright while it dies, matching the spawn and warden renderers.
        return 0f;
    }
}
