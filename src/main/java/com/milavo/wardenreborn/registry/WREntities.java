/*
 * Queues every custom entity type on one deferred entity-type register under the wardenreborn
 * namespace. Each type is built lazily inside a supplier, so its builder chain runs only when
 * Forge fills the registry. The boss, minion and spike types are built inline, while the effect
 * entities go through the fx helper, which applies one shared builder chain and a single size
 * value. Callers reach the types through the RegistryObject fields, which resolve only after
 * registration.
 */
package com.milavo.wardenreborn.registry;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.entity.EchoPulse;
import com.milavo.wardenreborn.entity.FxEntity;
import com.milavo.wardenreborn.entity.LeapMarker;
import com.milavo.wardenreborn.entity.SculkHand;
import com.milavo.wardenreborn.entity.SculkMound;
import com.milavo.wardenreborn.entity.SculkSpawn;
import com.milavo.wardenreborn.entity.SculkSpike;
import com.milavo.wardenreborn.entity.Shockwave;
import com.milavo.wardenreborn.entity.ShriekerTotem;
import com.milavo.wardenreborn.entity.SonicWave;
import com.milavo.wardenreborn.entity.SoulOrb;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WREntities {

    /**
     * Declared before every field that registers into it, because static fields initialise in
     * textual order and a later declaration would still be null when those register calls run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "wardenreborn");

    /**
     * Each entry here passes the same string to register and to m_20712_, so both must be kept in
     * step when renaming.
     */
    public static final RegistryObject<EntityType<AbyssalWarden>> ABYSSAL_WARDEN = ENTITY_TYPES.register("abyssal_warden",
            () -> EntityType.Builder.m_20704_(AbyssalWarden::new, MobCategory.MONSTER)
                    .m_20699_(1.3F, 3.2F).m_20702_(10).m_20717_(1).m_20719_()
                    .m_20712_("abyssal_warden"));

    public static final RegistryObject<EntityType<SculkSpawn>> SCULK_SPAWN = ENTITY_TYPES.register("sculk_spawn",
            () -> EntityType.Builder.m_20704_(SculkSpawn::new, MobCategory.MONSTER)
                    .m_20699_(0.8F, 0.9F).m_20702_(8)
                    .m_20712_("sculk_spawn"));

    public static final RegistryObject<EntityType<SculkSpike>> SCULK_SPIKE = ENTITY_TYPES.register("sculk_spike",
            () -> EntityType.Builder.m_20704_(SculkSpike::new, MobCategory.MISC)
                    .m_20699_(1.0F, 1.8F).m_20702_(8).m_20717_(2)
                    .m_20712_("sculk_spike"));

    // --- Boss effect FX entities -------------------------------------------------------------

    public static final RegistryObject<EntityType<SonicWave>> SONIC_WAVE = fx("sonic_wave", SonicWave::new, 1.2F);
    public static final RegistryObject<EntityType<Shockwave>> SHOCKWAVE = fx("shockwave", Shockwave::new, 1.0F);
    public static final RegistryObject<EntityType<EchoPulse>> ECHO_PULSE = fx("echo_pulse", EchoPulse::new, 1.0F);
    public static final RegistryObject<EntityType<SculkMound>> SCULK_MOUND = fx("sculk_mound", SculkMound::new, 1.4F);
    public static final RegistryObject<EntityType<LeapMarker>> LEAP_MARKER = fx("leap_marker", LeapMarker::new, 1.0F);
    public static final RegistryObject<EntityType<SoulOrb>> SOUL_ORB = fx("soul_orb", SoulOrb::new, 0.6F);
    public static final RegistryObject<EntityType<SculkHand>> SCULK_HAND = fx("sculk_hand", SculkHand::new, 1.2F);

    /**
     * Uses MONSTER rather than MISC and shares the fx tail of m_20719_ and m_20716_, but has no
     * m_20717_ call.
     */
    public static final RegistryObject<EntityType<ShriekerTotem>> SHRIEKER_TOTEM = ENTITY_TYPES.register("shrieker_totem",
            () -> EntityType.Builder.m_20704_(ShriekerTotem::new, MobCategory.MONSTER)
                    .m_20699_(0.9F, 1.9F).m_20702_(10).m_20719_().m_20716_()
                    .m_20712_("shrieker_totem"));

    /**
     * The FxEntity bound limits this helper to effect entities. The size is passed twice to
     * m_20699_, so SOUL_ORB, for example, gets 0.6F for both values.
     */
    private static <T extends FxEntity> RegistryObject<EntityType<T>> fx(String name,
            EntityType.EntityFactory<T> factory, float size) {
        return ENTITY_TYPES.register(name,
                () -> EntityType.Builder.m_20704_(factory, MobCategory.MISC)
                        .m_20699_(size, size).m_20702_(10)
                        .m_20717_(1).m_20719_().m_20716_()
                        .m_20712_(name));
    }

    private WREntities() {
    }
}
