/*
 * Serves as the mod's entry point: the constructor attaches the registries to the mod event bus,
 * adds the setup and attribute listeners, registers both config specs and registers CommonEvents
 * on the Forge event bus. Common setup then defers the network registration and the attribute
 * ceiling change to the main thread, and the attribute event supplies attributes for the three
 * custom entity types.
 */
package com.milavo.wardenreborn;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.entity.SculkSpawn;
import com.milavo.wardenreborn.entity.ShriekerTotem;
import com.milavo.wardenreborn.event.CommonEvents;
import com.milavo.wardenreborn.network.WRNetwork;
import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRItems;
import com.milavo.wardenreborn.registry.WRParticles;
import com.milavo.wardenreborn.registry.WRSounds;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Field;

import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

import org.slf4j.Logger;

@Mod(WardenReborn.MODID)
public class WardenReborn {

    public static final String MODID = "wardenreborn";
    private static final Logger LOGGER = LogUtils.getLogger();

    public WardenReborn() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

        // These deferred registers have to be attached during construction so that their entries
        // are created when the registry events fire.
        WREntities.ENTITY_TYPES.register(modBus);
        WRItems.ITEMS.register(modBus);
        WRItems.CREATIVE_TABS.register(modBus);
        WRSounds.SOUND_EVENTS.register(modBus);
        WRParticles.PARTICLE_TYPES.register(modBus);
        WREffects.EFFECTS.register(modBus);

        modBus.addListener(this::commonSetup);
        modBus.addListener(this::registerAttributes);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WRConfig.COMMON_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, WRConfig.CLIENT_SPEC);

        // Registering the class instead of an instance subscribes only its static event handler
        // methods.
        MinecraftForge.EVENT_BUS.register(CommonEvents.class);
    }

    /**
     * Common setup can run in parallel with other mods, so both tasks are queued with enqueueWork,
     * which runs them later on the main thread.
     */
    private void commonSetup(FMLCommonSetupEvent event) {
        event.enqueueWork(WRNetwork::register);
        // Vanilla caps max health at 1024; raise the ceiling so per-player health scaling can exceed it.
        event.enqueueWork(WardenReborn::liftHealthCap);
    }

    private static void liftHealthCap() {
        // The ceiling is written only while the m_147362_ value is below 1.0E6, so a second call
        // does nothing; the pattern variable also skips any attribute that is not a
        // RangedAttribute.
        if (Attributes.f_22276_ instanceof RangedAttribute ranged && ranged.m_147362_() < 1.0E6) {
            try {
                // The field f_22308_ is written through reflection and forced accessible before
                // setDouble, which sets it to 1.0E6.
                Field max = ObfuscationReflectionHelper.findField(RangedAttribute.class, "f_22308_");
                max.setAccessible(true);
                max.setDouble(ranged, 1.0E6);
            } catch (Exception e) {
                // The exception is logged as a warning and swallowed, so mod setup continues with
                // the old ceiling.
                LOGGER.warn("Nie udalo sie podniesc limitu zycia 1024 - duze druzyny dostana bossa z 1024 HP", e);
            }
        }
    }

    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Each custom type gets the builder from its own createAttributes passed through m_22265_;
        // a type left out here gets no attribute map from this event.
        event.put(WREntities.ABYSSAL_WARDEN.get(), AbyssalWarden.createAttributes().m_22265_());
        event.put(WREntities.SCULK_SPAWN.get(), SculkSpawn.createAttributes().m_22265_());
        event.put(WREntities.SHRIEKER_TOTEM.get(), ShriekerTotem.createAttributes().m_22265_());
    }
}
