// Stand-in for Forge 47: the registries, in the order the loader fills them.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

/**
 * Creates the five named registries plus a sixth named by the Registries key, each appended to
 * ORDER in declaration order, which is the order RegisterEvents fire; byKey returns the one whose
 * name matches and throws when none does. Forge has many more registries.
 */
public class ForgeRegistries {
    /** Host: registration order (sounds, particles, effects, entity types, items, creative tabs). */
    static final List<ForgeRegistry<?>> ORDER = new ArrayList<>();

    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = make("sound_event");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = make("particle_type");
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = make("mob_effect");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = make("entity_type");
    public static final IForgeRegistry<Item> ITEMS = make("item");
    static { make(Registries.f_279569_.m_135782_()); }

    private static <V> ForgeRegistry<V> make(String name) { return make(new ResourceLocation("minecraft", name)); }

    private static <V> ForgeRegistry<V> make(ResourceLocation name) {
        ForgeRegistry<V> r = new ForgeRegistry<>(name);
        ORDER.add(r);
        return r;
    }

    /** The registry for a vanilla registry key (DeferredRegister.create(ResourceKey, ..)). */
    @SuppressWarnings("unchecked")
    static <V> ForgeRegistry<V> byKey(ResourceKey<?> key) {
        for (ForgeRegistry<?> r : ORDER) if (r.name.equals(key.m_135782_())) return (ForgeRegistry<V>) r;
        throw new IllegalArgumentException("No registry " + key.m_135782_());
    }
}
