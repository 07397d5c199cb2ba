// Stand-in for Minecraft 1.20.1: render type = pipeline name + texture; the texture must exist on the classpath.
package net.minecraft.client.renderer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final Map<String, RenderType> MADE = new ConcurrentHashMap<>();
    /** Host: pipeline name (e.g. "entity_translucent_emissive") and texture. */
    public final String name;
    public final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    /** One instance per (name, texture); creation fails when the texture file is missing. */
    protected static RenderType make(String name, ResourceLocation tex) {
        return MADE.computeIfAbsent(name + " " + tex, k -> {
            String file = "/assets/" + tex.m_135827_() + "/" + tex.m_135815_();
            if (RenderType.class.getResource(file) == null) throw new IllegalStateException("Missing texture " + file);
            return new RenderType(name, tex);
        });
    }

    public static RenderType m_110458_(ResourceLocation tex) { return make("entity_cutout_no_cull", tex); }

    public static RenderType m_110488_(ResourceLocation tex) { return make("eyes", tex); }

    public static RenderType m_234338_(ResourceLocation tex) { return make("entity_translucent_emissive", tex); }

    @Override
    public String toString() { return name + "[" + texture + "]"; }
}
