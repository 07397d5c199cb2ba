/*
 * Registers every custom sound event under the wardenreborn namespace. One helper turns a dotted
 * name into a ResourceLocation and queues it on a deferred register. The fields group the boss,
 * item and minion sounds, and each can be used through get only after Forge has run the
 * registration.
 */
package com.milavo.wardenreborn.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WRSounds {

    /**
     * Must stay above the sound fields: they call register during static initialisation, which
     * runs in textual order, and would otherwise find this still null.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "wardenreborn");

    /**
     * The registry name and the sound's ResourceLocation path are the same string, so
     * "entity.abyssal_warden.roar" becomes wardenreborn:entity.abyssal_warden.roar in both, and
     * the key is only built when the supplier runs. Names must be unique, since DeferredRegister
     * rejects a duplicate name with an exception.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("wardenreborn", name)));
    }

    // --- Boss ---------------------------------------------------------------------------------
    public static final RegistryObject<SoundEvent> BOSS_AMBIENT = register("entity.abyssal_warden.ambient");
    /**
     * Each boss path follows entity.abyssal_warden.<event>, and renaming one changes that event's
     * registry key.
     */
    public static final RegistryObject<SoundEvent> BOSS_HURT = register("entity.abyssal_warden.hurt");
    public static final RegistryObject<SoundEvent> BOSS_DEATH = register("entity.abyssal_warden.death");
    public static final RegistryObject<SoundEvent> BOSS_ROAR = register("entity.abyssal_warden.roar");
    public static final RegistryObject<SoundEvent> BOSS_STEP = register("entity.abyssal_warden.step");
    public static final RegistryObject<SoundEvent> BOSS_ATTACK = register("entity.abyssal_warden.attack");
    public static final RegistryObject<SoundEvent> BOSS_SLAM = register("entity.abyssal_warden.slam");
    public static final RegistryObject<SoundEvent> BOSS_SONIC_CHARGE = register("entity.abyssal_warden.sonic_charge");
    public static final RegistryObject<SoundEvent> BOSS_SONIC_BOOM = register("entity.abyssal_warden.sonic_boom");
    public static final RegistryObject<SoundEvent> BOSS_SPIKES = register("entity.abyssal_warden.spikes");
    public static final RegistryObject<SoundEvent> BOSS_BURROW = register("entity.abyssal_warden.burrow");
    public static final RegistryObject<SoundEvent> BOSS_EMERGE = register("entity.abyssal_warden.emerge");
    public static final RegistryObject<SoundEvent> BOSS_BEAM_CHARGE = register("entity.abyssal_warden.beam_charge");
    public static final RegistryObject<SoundEvent> BOSS_BEAM_FIRE = register("entity.abyssal_warden.beam_fire");
    public static final RegistryObject<SoundEvent> BOSS_PHASE_CHANGE = register("entity.abyssal_warden.phase_change");
    public static final RegistryObject<SoundEvent> BOSS_ECHO = register("entity.abyssal_warden.echo");
    public static final RegistryObject<SoundEvent> BOSS_LEAP = register("entity.abyssal_warden.leap");
    public static final RegistryObject<SoundEvent> BOSS_LAND = register("entity.abyssal_warden.land");
    public static final RegistryObject<SoundEvent> BOSS_SUMMON = register("entity.abyssal_warden.summon");
    public static final RegistryObject<SoundEvent> BOSS_ERUPT = register("entity.abyssal_warden.erupt");
    public static final RegistryObject<SoundEvent> BOSS_HEARTBEAT = register("entity.abyssal_warden.heartbeat");
    /**
     * Uses a music prefix rather than entity but stays in the same wardenreborn namespace as the
     * rest.
     */
    public static final RegistryObject<SoundEvent> BOSS_MUSIC = register("music.abyssal_warden");

    // --- Items -------------------------------------------------------------------------------
    public static final RegistryObject<SoundEvent> EDGE_SLASH = register("item.echoing_edge.slash");

    // --- Sculk spawn --------------------------------------------------------------------------
    public static final RegistryObject<SoundEvent> SPAWN_AMBIENT = register("entity.sculk_spawn.ambient");
    /**
     * The minion sounds follow the same entity.sculk_spawn.<event> pattern as the boss block
     * above.
     */
    public static final RegistryObject<SoundEvent> SPAWN_HURT = register("entity.sculk_spawn.hurt");
    public static final RegistryObject<SoundEvent> SPAWN_DEATH = register("entity.sculk_spawn.death");

    /**
     * Private, so no instance of this holder class can be created from outside it.
     */
    private WRSounds() {
    }
}
