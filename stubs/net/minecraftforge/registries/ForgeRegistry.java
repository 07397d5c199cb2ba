// Stand-in for Forge 47: plain registry (name <-> value), filled by the loader's registry phase.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

/**
 * Maps names to values and, by identity, values back to names, keeping insertion order; reusing a
 * name or a value throws, and an unknown lookup gives null.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    final ResourceLocation name;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(ResourceLocation name) { this.name = name; }

    void register(ResourceLocation key, V value) {
        if (byName.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + name + ": " + key);
        byName.put(key, value);
        byValue.put(value, key);
    }

    @Override public V getValue(ResourceLocation key) { return byName.get(key); }
    @Override public ResourceLocation getKey(V value) { return byValue.get(value); }
    @Override public Collection<V> getValues() { return Collections.unmodifiableCollection(byName.values()); }
    @Override public String toString() { return "Registry[" + name + "]"; }
}
