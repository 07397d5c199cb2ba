/*
 * Client-only setup on the mod event bus: it registers the sculk spike's model layer definition, a
 * renderer for every mod entity type, and the sprite-based provider for the soul wisp particle.
 * Forge fires each of these events once during client loading, and each handler only registers
 * factories that the game calls later.
 */
package com.milavo.wardenreborn.client;

import com.milavo.wardenreborn.client.model.SculkSpikeModel;
import com.milavo.wardenreborn.client.particle.SoulWispParticle;
import com.milavo.wardenreborn.client.render.AbyssalWardenRenderer;
import com.milavo.wardenreborn.client.render.FxRenderer;
import com.milavo.wardenreborn.client.render.SculkSpawnRenderer;
import com.milavo.wardenreborn.client.render.SculkSpikeRenderer;
import com.milavo.wardenreborn.client.render.ShriekerTotemRenderer;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRParticles;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The bus is MOD because these registration events are posted on the mod bus. Dist.CLIENT keeps
 * this class from being loaded on a dedicated server.
 */
@Mod.EventBusSubscriber(modid = "wardenreborn", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientSetup {
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The method reference is stored and called later, when the game builds its model layers.
        event.registerLayerDefinition(WRModelLayers.SCULK_SPIKE, SculkSpikeModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Calling get() here works because entity types are already registered by the time
        // renderers are registered.
        event.registerEntityRenderer(WREntities.ABYSSAL_WARDEN.get(), AbyssalWardenRenderer::new);
        event.registerEntityRenderer(WREntities.SCULK_SPAWN.get(), SculkSpawnRenderer::new);
        event.registerEntityRenderer(WREntities.SCULK_SPIKE.get(), SculkSpikeRenderer::new);

        // Seven effect entities share FxRenderer, each with its own name string. The flag is true
        // for sonic wave, echo pulse, leap marker and soul orb, and false for shockwave, sculk
        // mound and sculk hand.
        event.registerEntityRenderer(WREntities.SONIC_WAVE.get(),
                c -> new FxRenderer<>(c, "sonic_wave", true));
        event.registerEntityRenderer(WREntities.ECHO_PULSE.get(),
                c -> new FxRenderer<>(c, "echo_pulse", true));
        event.registerEntityRenderer(WREntities.LEAP_MARKER.get(),
                c -> new FxRenderer<>(c, "leap_marker", true));
        event.registerEntityRenderer(WREntities.SOUL_ORB.get(),
                c -> new FxRenderer<>(c, "soul_orb", true));
        event.registerEntityRenderer(WREntities.SHOCKWAVE.get(),
                c -> new FxRenderer<>(c, "shockwave", false));
        event.registerEntityRenderer(WREntities.SCULK_MOUND.get(),
                c -> new FxRenderer<>(c, "sculk_mound", false));
        event.registerEntityRenderer(WREntities.SCULK_HAND.get(),
                c -> new FxRenderer<>(c, "sculk_hand", false));
        event.registerEntityRenderer(WREntities.SHRIEKER_TOTEM.get(), ShriekerTotemRenderer::new);
    }

    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // The provider constructor receives the sprite set loaded for this particle type.
        event.registerSpriteSet(WRParticles.SOUL_WISP.get(), SoulWispParticle.Provider::new);
    }

    private ClientSetup() {}
}
