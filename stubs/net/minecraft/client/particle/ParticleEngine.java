// Stand-in for Minecraft 1.20.1: client particle engine (provider registry, live particles, ticking).
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> { ParticleProvider<T> create(SpriteSet sprites); }

    public record Spawn(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {}

    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();
    public final List<Particle> particles = new ArrayList<>();   // host: live particles
    public final List<Spawn> spawns = new ArrayList<>();         // host: every particle asked for

    // host: registers a provider built on the sprite set read from assets/<ns>/particles/<name>.json
    public static <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, SpriteParticleRegistration<T> reg) {
        ResourceLocation key = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (key == null) throw new IllegalStateException("particle type not registered: " + type);
        // The provider gets its sprites at registration, whereas the game hands it an empty sprite
        // set that is filled on resource reload.
        PROVIDERS.put(type, reg.create(loadSprites(key)));
    }


    // host: creates the particle through its type's provider (types without one are only recorded)
    @SuppressWarnings("unchecked")
    public Particle add(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        spawns.add(new Spawn(options, x, y, z, xd, yd, zd));
        ParticleProvider<ParticleOptions> p = (ParticleProvider<ParticleOptions>) PROVIDERS.get(options.m_6012_());
        Particle particle = p == null ? null : p.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {   // host
        for (Particle p : new ArrayList<>(particles)) if (p.m_107276_()) p.m_5989_();
        particles.removeIf(p -> !p.m_107276_());
    }

    private static SpriteSet loadSprites(ResourceLocation key) {
        String path = "/assets/" + key.m_135827_() + "/particles/" + key.m_135815_() + ".json";
        List<ResourceLocation> textures = new ArrayList<>();
        try (InputStream in = ParticleEngine.class.getResourceAsStream(path)) {
            if (in == null) throw new IllegalStateException("missing particle definition " + path);
            for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("textures")) {
                ResourceLocation tex = new ResourceLocation(e.getAsString());
                String png = "/assets/" + tex.m_135827_() + "/textures/particle/" + tex.m_135815_() + ".png";
                if (ParticleEngine.class.getResource(png) == null) throw new IllegalStateException("missing particle texture " + png);
                textures.add(tex);
            }
        } catch (java.io.IOException ex) { throw new java.io.UncheckedIOException(ex); }
        if (textures.isEmpty()) throw new IllegalStateException("no textures in " + path);
        return new SpriteSet() {
            @Override public ResourceLocation m_5819_(int age, int lifetime) {
                // For example, age 5 of lifetime 10 over 3 textures gives index 5*2/10 = 1; the
                // game's set has no lifetime-0 case or clamp.
                return textures.get(lifetime <= 0 ? 0 : Math.min(textures.size() - 1, age * (textures.size() - 1) / lifetime));
            }
            @Override public ResourceLocation m_213979_(RandomSource random) { return textures.get(random.m_188503_(textures.size())); }
        };
    }
}
