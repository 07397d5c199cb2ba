/*
 * Declares the mod's deferred particle-type register and queues one simple particle type, which is
 * read through SOUL_WISP after registration.
 */
package com.milavo.wardenreborn.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WRParticles {

    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, "wardenreborn");

    /**
     * False is the constructor's limiter-override flag, so this particle stays subject to the
     * client's particle limit.
     */
    public static final RegistryObject<SimpleParticleType> SOUL_WISP = PARTICLE_TYPES.register("soul_wisp",
            () -> new SimpleParticleType(false));

    private WRParticles() {
    }
}
