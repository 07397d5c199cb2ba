// Stand-in for GeckoLib 4: where an animatable's geo model, texture and animations are, read from the classpath.
package software.bernie.geckolib.model;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animation.Animation;

public abstract class GeoModel<T extends GeoEntity> {
    /**
     * These caches are static, keyed by location and never cleared. GeckoLib instead rebuilds
     * baked models and animations when resources reload.
     */
    private static final Map<String, BakedGeoModel> MODELS = new HashMap<>();
    private static final Map<String, Map<String, Animation>> ANIMATIONS = new HashMap<>();
    private static final Set<String> FOUND = new HashSet<>();

    public abstract ResourceLocation getModelResource(T animatable);

    public abstract ResourceLocation getTextureResource(T animatable);

    public abstract ResourceLocation getAnimationResource(T animatable);

    // Bones and cubes of "minecraft:geometry"[0].
    public BakedGeoModel getBakedModel(ResourceLocation location) {
        return MODELS.computeIfAbsent(key(location), k -> {
            JsonObject geo = read(location).getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
            List<String> bones = new ArrayList<>();
            List<float[]> cubes = new ArrayList<>();
            if (geo.has("bones")) for (JsonElement b : geo.getAsJsonArray("bones")) {
                JsonObject bone = b.getAsJsonObject();
                bones.add(bone.get("name").getAsString());
                if (bone.has("cubes")) for (JsonElement c : bone.getAsJsonArray("cubes")) {
                    JsonObject cube = c.getAsJsonObject();
                    // Only origin and size are kept. Bone pivots, rotations, cube UVs and the bone
                    // hierarchy that GeckoLib bakes are all dropped.
                    float[] v = new float[6];
                    for (int i = 0; i < 3; i++) {
                        v[i] = cube.getAsJsonArray("origin").get(i).getAsFloat();
                        v[i + 3] = cube.getAsJsonArray("size").get(i).getAsFloat();
                    }
                    cubes.add(v);
                }
            }
            return new BakedGeoModel(List.copyOf(bones), List.copyOf(cubes));
        });
    }

    // Animation from the animation file's "animations" object; a name it lacks throws. Length in ticks.
    public Animation getAnimation(T animatable, String name) {
        ResourceLocation loc = getAnimationResource(animatable);
        Map<String, Animation> all = ANIMATIONS.computeIfAbsent(key(loc), k -> {
            Map<String, Animation> m = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : read(loc).getAsJsonObject("animations").entrySet()) {
                JsonObject a = e.getValue().getAsJsonObject();
                m.put(e.getKey(), new Animation(e.getKey(), lengthSeconds(a) * 20.0, loop(a.get("loop"))));
            }
            return m;
        });
        Animation a = all.get(name);
        // GeckoLib's baked animations return null for an unknown name and let the controller
        // report it, rather than throwing.
        if (a == null) throw new IllegalStateException("Animation '" + name + "' not found in " + key(loc));
        return a;
    }

    // "animation_length", else the last keyframe time of any bone channel.
    private static double lengthSeconds(JsonObject a) {
        if (a.has("animation_length")) return a.get("animation_length").getAsDouble();
        double max = 0;
        if (a.has("bones")) for (Map.Entry<String, JsonElement> bone : a.getAsJsonObject("bones").entrySet())
            for (Map.Entry<String, JsonElement> ch : bone.getValue().getAsJsonObject().entrySet())
                if (ch.getValue().isJsonObject())
                    for (String time : ch.getValue().getAsJsonObject().keySet()) max = Math.max(max, Double.parseDouble(time));
        return max;
    }

    private static Animation.LoopType loop(JsonElement e) {
        if (e == null) return Animation.LoopType.PLAY_ONCE;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? Animation.LoopType.LOOP : Animation.LoopType.PLAY_ONCE;
        return "hold_on_last_frame".equals(e.getAsString()) ? Animation.LoopType.HOLD_ON_LAST_FRAME : Animation.LoopType.PLAY_ONCE;
    }

    // Host: fails loudly when an asset (e.g. a texture) is not on the classpath.
    public static void requireAsset(ResourceLocation location) {
        if (FOUND.contains(key(location))) return;
        if (GeoModel.class.getResource(path(location)) == null)
            throw new IllegalStateException("Missing asset " + path(location));
        FOUND.add(key(location));
    }

    private static JsonObject read(ResourceLocation location) {
        // Assets are read from the classpath under /assets/. GeckoLib loads them through the
        // resource manager, so resource packs count there.
        try (InputStream in = GeoModel.class.getResourceAsStream(path(location))) {
            if (in == null) throw new IllegalStateException("Missing asset " + path(location));
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + path(location), e);
        }
    }

    private static String key(ResourceLocation l) { return l.m_135827_() + ":" + l.m_135815_(); }

    private static String path(ResourceLocation l) { return "/assets/" + l.m_135827_() + "/" + l.m_135815_(); }
}
