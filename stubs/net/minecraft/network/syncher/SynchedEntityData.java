// Stand-in for Minecraft 1.20.1: an entity's synced values (ids per class hierarchy, copied to client twins).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Item<?>> items = new TreeMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** Next id for clazz: one past the last id of clazz or its nearest superclass that defined one. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        int id = 0;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer last = LAST_ID.get(c);
            if (last != null) { id = last + 1; break; }
        }
        // Ids have no upper limit here; Minecraft throws once one passes 254.
        LAST_ID.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + " in " + entity.getClass());
        items.put(key.id(), new Item<>(key, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        Item<?> item = items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Unknown data item " + key.id() + " in " + entity.getClass());
        return (T) item.value;
    }

    @SuppressWarnings("unchecked")
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        Item<T> item = (Item<T>) items.get(key.id());
        if (item == null) throw new IllegalArgumentException("Unknown data item " + key.id() + " in " + entity.getClass());
        // No dirty flag is set; Minecraft marks the item for the next sync packet, while here
        // copyFrom compares every value.
        if (!Objects.equals(item.value, value)) {
            item.value = value;
            entity.m_7350_(key);
        }
    }

    /** Host: copies every value of other (same entity class) into this one, as the client mirror does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        for (Item<?> it : other.items.values()) {
            Item mine = items.get(it.key.id());
            if (mine == null) continue;
            Object v = ((EntityDataSerializer) it.key.serializer()).m_7020_(it.value);
            if (!Objects.equals(mine.value, v)) {
                mine.value = v;
                entity.m_7350_(mine.key);
            }
        }
    }

    private static final class Item<T> {
        final EntityDataAccessor<T> key;
        T value;
        Item(EntityDataAccessor<T> key, T value) { this.key = key; this.value = value; }
    }
}
