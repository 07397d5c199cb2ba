// Stand-in for Minecraft 1.20.1: the registries of a server (structures so far).
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    /** Host: registries holding the built-in entries (the vanilla structures). */
    public RegistryAccess() {
        Registry<Structure> structures = m_175515_(Registries.f_256944_);
        structures.register(BuiltinStructures.f_226492_, new Structure(BuiltinStructures.f_226492_));
    }

    /** The registry under key (created empty on first use). */
    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) registries.computeIfAbsent(key, k -> new Registry<>());
    }
}
