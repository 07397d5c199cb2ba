// Stand-in for Forge 47: collects suppliers; once bound to the mod bus, the loader's RegisterEvent fills them.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/**
 * Keeps suppliers in registration order, and a name already used throws at once. Once bound to one
 * bus, the RegisterEvent for its own registry calls each supplier, rejects a null result,
 * registers the value and fills its RegistryObject. Registering a name after that event throws.
 */
public class DeferredRegister<T> {
    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private boolean bound, fired;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) { this.registry = registry; this.modid = modid; }

    @SuppressWarnings("unchecked")
    public static <B> DeferredRegister<B> create(IForgeRegistry<B> reg, String modid) { return new DeferredRegister<>((ForgeRegistry<B>) reg, modid); }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) { return new DeferredRegister<>(ForgeRegistries.byKey(key), modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        if (fired) throw new IllegalStateException("Cannot register new entries to DeferredRegister after RegisterEvent has been fired.");
        ResourceLocation id = new ResourceLocation(modid, name);
        for (RegistryObject<? extends T> ro : entries.keySet())
            if (ro.getId().equals(id)) throw new IllegalArgumentException("Duplicate registration " + name);
        RegistryObject<I> ro = new RegistryObject<>(id);
        entries.put(ro, sup);
        return ro;
    }

    public void register(IEventBus bus) {
        if (bound) throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        bound = true;
        bus.addListener(this::onRegister);
    }

    @SuppressWarnings("unchecked")
    private void onRegister(RegisterEvent event) {
        if (event.registry != registry) return;
        fired = true;
        entries.forEach((ro, sup) -> {
            T value = sup.get();
            if (value == null) throw new NullPointerException("Supplier for " + ro.getId() + " returned null");
            registry.register(ro.getId(), value);
            ((RegistryObject<T>) ro).value = value;
        });
    }
}
