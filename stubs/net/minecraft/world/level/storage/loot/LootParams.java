// Stand-in for Minecraft 1.20.1: the parameters a loot table is rolled with.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;

    private LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) { this.level = level; this.params = params; this.luck = luck; }

    /** Host: a parameter's value (null when absent). */
    @SuppressWarnings("unchecked")
    public <T> T get(LootContextParam<T> p) { return (T) params.get(p); }
    public float luck() { return luck; }
    public ServerLevel level() { return level; }

    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;

        public Builder(ServerLevel level) { this.level = level; }

        public <T> Builder m_287286_(LootContextParam<T> p, T value) { params.put(p, value); return this; }
        public <T> Builder m_287289_(LootContextParam<T> p, T value) { if (value == null) params.remove(p); else params.put(p, value); return this; }
        public Builder m_287239_(float luck) { this.luck = luck; return this; }

        /** Fails when a required parameter is missing or one is not allowed by the set. */
        public LootParams m_287235_(LootContextParamSet set) {
            // Minecraft checks disallowed parameters first and names every offender in one
            // message; here the first missing one is reported alone.
            for (LootContextParam<?> p : set.required) if (!params.containsKey(p)) throw new IllegalArgumentException("Missing required parameter " + p);
            for (LootContextParam<?> p : params.keySet()) if (!set.allowed.contains(p)) throw new IllegalArgumentException("Parameter not allowed: " + p);
            return new LootParams(level, new HashMap<>(params), luck);
        }
    }
}
