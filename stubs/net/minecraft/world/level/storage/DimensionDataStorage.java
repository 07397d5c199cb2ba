// Stand-in for Minecraft 1.20.1: a level's SavedData by name; save() writes them, a new storage reads them back.
package net.minecraft.world.level.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new HashMap<>();
    private final CompoundTag saved;

    /** Host: storage over what an earlier save() wrote (or an empty tag). */
    public DimensionDataStorage(CompoundTag saved) { this.saved = saved.m_6426_(); }

    /** Loaded from the saved tag when present there, else created. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.m_128441_(n) ? load.apply(saved.m_128469_(n).m_128469_("data")) : create.get());
    }

    /** Host: writes every dirty SavedData (name -> {data: ...}) over the earlier save; clears dirty flags. */
    public CompoundTag save() {
        cache.forEach((name, data) -> {
            if (!data.m_77764_()) return;
            CompoundTag wrap = new CompoundTag();
            wrap.m_128365_("data", data.m_7176_(new CompoundTag()));
            saved.m_128365_(name, wrap);
            data.m_77760_(false);
        });
        return saved.m_6426_();
    }
}
