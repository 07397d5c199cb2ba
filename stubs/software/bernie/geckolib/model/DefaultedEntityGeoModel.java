// Stand-in for GeckoLib 4: geo/entity, animations/entity and textures/entity paths for one name.
package software.bernie.geckolib.model;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoEntity;

public class DefaultedEntityGeoModel<T extends GeoEntity> extends GeoModel<T> {
    private final ResourceLocation model, texture, animation;

    public DefaultedEntityGeoModel(ResourceLocation assetSubpath) { this(assetSubpath, false); }

    // turnsHead: GeckoLib turns the "head" bone with the look; bones are not posed here.
    public DefaultedEntityGeoModel(ResourceLocation assetSubpath, boolean turnsHead) {
        String ns = assetSubpath.m_135827_(), name = assetSubpath.m_135815_();
        this.model = new ResourceLocation(ns, "geo/entity/" + name + ".geo.json");
        this.animation = new ResourceLocation(ns, "animations/entity/" + name + ".animation.json");
        this.texture = new ResourceLocation(ns, "textures/entity/" + name + ".png");
    }

    @Override public ResourceLocation getModelResource(T animatable) { return model; }
    @Override public ResourceLocation getTextureResource(T animatable) { return texture; }
    @Override public ResourceLocation getAnimationResource(T animatable) { return animation; }
}
