/*
 * Holds the model layer location that the spike's layer definition is registered under in
 * ClientSetup.
 */
package com.milavo.wardenreborn.client;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class WRModelLayers {
    public static final ModelLayerLocation SCULK_SPIKE = new ModelLayerLocation(
            new ResourceLocation("wardenreborn", "sculk_spike"), "main");

    private WRModelLayers() {}
}
