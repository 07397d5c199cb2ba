// Stand-in for Minecraft 1.20.1: a registry of values by key.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, T> values = new LinkedHashMap<>();

    /** The value under key, or null. */
    public T m_6246_(ResourceKey<T> key) { return values.get(key); }

    /** Host: adds a value. */
    public T register(ResourceKey<T> key, T value) { values.put(key, value); return value; }
}
