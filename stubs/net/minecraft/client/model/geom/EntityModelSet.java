// Stand-in for Minecraft 1.20.1: registered model layer definitions, baked on request.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.builders.LayerDefinition;

public class EntityModelSet {
    private static final Map<ModelLayerLocation, LayerDefinition> LAYERS = new ConcurrentHashMap<>();

    /** Host: called by EntityRenderersEvent.RegisterLayerDefinitions; the definition is built at once. */
    public static void register(ModelLayerLocation layer, Supplier<LayerDefinition> definition) {
        LAYERS.put(layer, definition.get());
    }

    /** bakeLayer: a fresh part tree for the layer; throws when none is registered. */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        LayerDefinition def = LAYERS.get(layer);
        if (def == null) throw new IllegalArgumentException("No model for layer " + layer);
        return def.m_171564_();
    }
}
