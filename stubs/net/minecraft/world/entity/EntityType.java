// Stand-in for Minecraft 1.20.1: an entity type (factory, size, tracking range, flags, registry key).
package net.minecraft.world.entity;

import java.util.Optional;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    /**
     * Unlike vanilla, where the player type is built with noSave and noSummon, this player type
     * keeps serialize true, so m_20654_ returns true for it.
     */
    public static final EntityType<Player> f_20532_ = vanilla("player", Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20717_(2));
    public static final EntityType<Warden> f_217015_ = vanilla("warden", Builder.m_20704_(Warden::new, MobCategory.MONSTER).m_20699_(0.9F, 2.9F).m_20702_(16).m_20719_());
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20717_(20));

    private final EntityFactory<T> factory;
    private final float width, height;
    private final int trackingRange;
    private final boolean serialize;
    private ResourceLocation vanillaKey;

    private static <T extends Entity> EntityType<T> vanilla(String name, Builder<T> b) {
        EntityType<T> t = b.m_20712_(name);
        t.vanillaKey = new ResourceLocation("minecraft", name);
        return t;
    }

    EntityType(Builder<T> b) {
        this.factory = b.factory;
        this.width = b.width;
        this.height = b.height;
        this.trackingRange = b.trackingRange;
        // Category, fire immunity and update interval set on the Builder are not kept on the type,
        // while vanilla EntityType stores and exposes all three.
        this.serialize = b.serialize;
    }

    /** New entity of this type in level (null for types without a factory, like the player). */
    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); }

    /** Registry key (vanilla types know theirs; mod types come from the Forge registry). */
    public static ResourceLocation m_20613_(EntityType<?> type) {
        return type.vanillaKey != null ? type.vanillaKey : ForgeRegistries.ENTITY_TYPES.getKey(type);
    }

    /** Host: the type registered under id (vanilla or Forge registry), or null. */
    public static EntityType<?> byKey(ResourceLocation id) {
        for (EntityType<?> t : new EntityType<?>[]{f_20532_, f_217015_, f_20461_}) if (t.vanillaKey.equals(id)) return t;
        return ForgeRegistries.ENTITY_TYPES.getValue(id);
    }


    public ResourceLocation m_20677_() {
        ResourceLocation key = m_20613_(this);
        return new ResourceLocation(key.m_135827_(), "entities/" + key.m_135815_());
    }

    public float m_20678_() { return width; }

    public float m_20679_() { return height; }

    /** Tracking range in chunks. */
    public int m_20681_() { return trackingRange; }

    public boolean m_20654_() { return serialize; }

    @Override
    public String toString() {
        ResourceLocation key = vanillaKey != null ? vanillaKey : ForgeRegistries.ENTITY_TYPES.getKey(this);
        return "EntityType[" + key + "]";
    }

    /** The type parameter is raw so a constructor reference of a class with several constructors still infers T. */
    @FunctionalInterface
    @SuppressWarnings("rawtypes")
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6F, height = 1.8F;
        private int trackingRange = 5, updateInterval = 3;
        private boolean fireImmune, serialize = true;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>(null, category); }

        public Builder<T> m_20699_(float width, float height) { this.width = width; this.height = height; return this; }

        public Builder<T> m_20702_(int chunks) { this.trackingRange = chunks; return this; }

        public Builder<T> m_20717_(int ticks) { this.updateInterval = ticks; return this; }

        public Builder<T> m_20719_() { this.fireImmune = true; return this; }

        /** noSave: entities of this type are not written to disk. */
        public Builder<T> m_20716_() { this.serialize = false; return this; }

        /**
         * The name is ignored here; vanilla build uses it to look up the data-fixer type of a
         * saved entity.
         */
        public EntityType<T> m_20712_(String name) { return new EntityType<>(this); }
    }
}
