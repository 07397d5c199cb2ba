/*
 * Renders the Sovereign Warden with a SovereignWardenModel baked from the
 * WRModelLayers.SOVEREIGN_WARDEN layer, a 1.1 shadow radius and its base texture. One extra layer
 * then draws the model again with the glow texture through the EyesLayer path.
 */
package com.milavo.wardenreborn.client.render;

import com.milavo.wardenreborn.client.WRModelLayers;
import com.milavo.wardenreborn.client.model.SovereignWardenModel;
import com.milavo.wardenreborn.entity.SovereignWarden;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class SovereignWardenRenderer extends MobRenderer<SovereignWarden, SovereignWardenModel> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("wardenreborn", "textures/entity/sovereign_warden.png");
    /**
     * Built once from the glow texture and shared by every GlowLayer instance.
     */
    private static final RenderType GLOW_RENDER_TYPE =
            RenderType.m_110488_(new ResourceLocation("wardenreborn", "textures/entity/sovereign_warden_glow.png"));

    public SovereignWardenRenderer(EntityRendererProvider.Context context) {
        super(context, new SovereignWardenModel(
                context.m_174023_(WRModelLayers.SOVEREIGN_WARDEN)), 1.1f);
        // Added in the constructor, so every renderer built this way draws the glow pass on top of
        // the base model.
        this.m_115326_(new GlowLayer(this));
    }

    @Override
    public ResourceLocation m_5478_(SovereignWarden entity) {
        return TEXTURE;
    }

    /**
     * Only swaps in GLOW_RENDER_TYPE; the drawing itself is left to EyesLayer.
     */
    private static class GlowLayer extends EyesLayer<SovereignWarden, SovereignWardenModel> {
        GlowLayer(RenderLayerParent<SovereignWarden, SovereignWardenModel> parent) {
            super(parent);
        }

        @Override
        public RenderType m_5708_() {
            return GLOW_RENDER_TYPE;
        }
    }
}
