/*
 * Spawns a boss and its companion entities in front of a joined player and checks what the client
 * renderers produced: which entities were drawn, which render types and textures they used, which
 * animation each GeckoLib controller runs, and the vertices of the beam and spike geometry. twin
 * fetches the client copy of a server entity by id, because animations and progress are read from
 * that copy. drawn and types read the buffers recorded by the last render, and the client leaves
 * and ticks after every test.
 */
package com.milavo.wardenreborn.client.render;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.entity.FxEntity;
import com.milavo.wardenreborn.entity.SculkSpawn;
import com.milavo.wardenreborn.entity.SculkSpike;
import com.milavo.wardenreborn.entity.ShriekerTotem;
import com.milavo.wardenreborn.entity.SoulOrb;
import com.milavo.wardenreborn.registry.WREntities;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource.Vertex;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib.animatable.GeoEntity;

/** J33-J35: the registered renderers draw what the joined client mirrors of a fight. */
class EntityRenderingTest {
    final Minecraft mc = Minecraft.m_91087_();
    TestWorld w;
    AbyssalWarden boss;

    /** A player at z -10.5 looking along +z at a boss spawned at the origin. */
    void fight() {
        w = new TestWorld();
        mc.join(w.player("p", 0.5, -10.5));
        boss = add(WREntities.ABYSSAL_WARDEN.get(), 0.5, 0.5);
    }

    <T extends Entity> T add(EntityType<T> type, double x, double z) {
        // Creates the entity, places it at y 64 and joins it in one step, returning the
        // server-side instance.
        T e = type.m_20615_(w.level);
        e.m_6034_(x, 64, z);
        w.level.m_7967_(e);
        return e;
    }

    @SuppressWarnings("unchecked")
    <T extends Entity> T twin(T e) { return (T) mc.f_91073_.m_6815_(e.m_19879_()); }

    /**
     * Name of the animation running on the named controller, or null when that controller plays
     * nothing.
     */
    String anim(Entity e, String ctrl) { return ((GeoEntity) twin(e)).getAnimatableInstanceCache().currentAnimation(ctrl); }

    /**
     * Render type names carry their texture in brackets, which the expected strings below rely on.
     */
    Set<String> types() { return mc.lastBuffers.buffers.keySet().stream().map(RenderType::toString).collect(Collectors.toSet()); }

    @AfterEach
    void leave() { mc.leave(); mc.tick(); }

    @Test
    void everyRegisteredRendererDrawsItsEntityWithItsRenderTypes() throws Exception {
        fight();
        add(WREntities.SCULK_SPAWN.get(), 3, 2);
        add(WREntities.SHRIEKER_TOTEM.get(), -3, 2).setup(boss, 4F, 0);
        w.level.m_7967_(new SculkSpike(w.level, 2, 64, -3, 0, boss, 1F));
        Set<EntityType<?>> all = new HashSet<>();
        // all gathers every registered entity type. Only types whose fresh instance is an FxEntity
        // but not a SoulOrb are spawned here, two blocks apart along z 6 starting at x -4. A
        // SoulOrb is instead added with its own constructor below.
        int x = -6;
        for (var f : WREntities.class.getFields())
            if (f.get(null) instanceof RegistryObject<?> r && r.get() instanceof EntityType<?> t && all.add(t)
                    && t.m_20615_(w.level) instanceof FxEntity && !(t.m_20615_(w.level) instanceof SoulOrb)) add(t, x += 2, 6);
        w.level.m_7967_(new SoulOrb(w.level, boss, 0, 1, 1F));
        w.tick(2);
        mc.tick();
        mc.render(0.5F);
        // Every registered type, including non-FxEntity ones, must appear among the rendered
        // entities, so each needs both a renderer and an instance in this scene.
        assertEquals(all, mc.lastRendered.stream().map(Entity::m_6095_).collect(Collectors.toSet()));
        String t = "[wardenreborn:textures/entity/";
        assertTrue(types().containsAll(Set.of(
                "entity_cutout_no_cull" + t + "abyssal_warden.png]", "eyes" + t + "abyssal_warden_glowmask.png]",
                "entity_cutout_no_cull" + t + "sculk_spawn.png]", "eyes" + t + "sculk_spawn_glowmask.png]",
                "entity_cutout_no_cull" + t + "shrieker_totem.png]", "eyes" + t + "shrieker_totem_glowmask.png]",
                "entity_cutout_no_cull" + t + "shockwave.png]", "eyes" + t + "shockwave_glowmask.png]",
                "entity_translucent_emissive" + t + "sonic_wave.png]", "entity_cutout_no_cull" + t + "sculk_spike.png]")), types().toString());
        // The sonic wave is drawn with a translucent emissive type and must get no separate
        // glowmask layer.
        assertFalse(types().contains("eyes" + t + "sonic_wave_glowmask.png]"));
    }

    @Test
    void controllersPickTheAnimationByStateAndPlayTriggeredLungeAndShriek() {
        fight();
        SculkSpawn spawn = add(WREntities.SCULK_SPAWN.get(), 0.5, -8.5);
        ShriekerTotem totem = add(WREntities.SHRIEKER_TOTEM.get(), -3, -6);
        totem.setup(boss, 4F, 0);
        FxEntity wave = add(WREntities.SONIC_WAVE.get(), 3, 3);
        w.tick(1);
        mc.tick();
        mc.render(0F);
        // One tick in, everything is still opening: emerge for boss and spawn, rise for the totem,
        // and the spawn's attack controller plays nothing.
        assertEquals("emerge", anim(boss, "main"));
        assertEquals("emerge", anim(spawn, "main"));
        assertEquals("rise", anim(totem, "main"));
        assertNotNull(anim(wave, "loop"));
        assertNull(anim(spawn, "attack"));
        String lunge = null, shriek = null;
        // Polled each tick for up to 80 ticks, keeping the first non-null name, so a triggered
        // clip that ends before the loop does is still caught.
        for (int i = 0; i < 80 && (lunge == null || shriek == null); i++) {
            w.tick(1);
            mc.tick();
            mc.render(0F);
            if (lunge == null) lunge = anim(spawn, "attack");
            if (shriek == null) shriek = anim(totem, "shriek");
        }
        assertEquals("lunge", lunge);
        assertEquals("shriek", shriek);
        assertEquals("idle", anim(totem, "main"));
        // Health 0 on the server must switch the client twin's main controller to death after one
        // tick and a render.
        boss.m_21153_(0F);
        w.tick(1);
        mc.render(0F);
        assertEquals("death", anim(boss, "main"));
    }

    java.util.List<Vertex> drawn(String tex) {
        return mc.lastBuffers.buffers.entrySet().stream().filter(e -> e.getKey().texture.m_135815_().endsWith(tex))
                .findFirst().map(e -> e.getValue().vertices).orElse(java.util.List.of());
    }

    @Test
    void beamTubesAreDrawnWhileTheBeamIsUpAndKeepTheBossUnculled() throws Exception {
        fight();
        // Turned to yaw 180, the player faces away, so the boss is expected to be culled until a
        // beam is up.
        mc.serverPlayer.m_146922_(180F);   // looking away from the boss
        // startAttack is private; reflection forces BEAM rather than waiting for the boss to pick
        // it.
        var start = AbyssalWarden.class.getDeclaredMethod("startAttack", int.class);
        start.setAccessible(true);
        w.tick(1);
        mc.render(1F);
        assertFalse(mc.lastRendered.contains(twin(boss)));   // culled while no beam is up
        start.invoke(boss, AbyssalWarden.BEAM);
        // Up to 80 ticks for the beam length to exceed 0.1, the level this test treats as the beam
        // being up.
        for (int i = 0; i < 80 && boss.getBeamLength() <= 0.1F; i++) w.tick(1);
        mc.render(1F);
        assertTrue(mc.lastRendered.contains(twin(boss)));
        var v = drawn("soul_beam.png");
        assertEquals(32, v.size());   // two tubes of four quads
        // The first tube is opaque white, the second tinted at alpha 120, and both take the light
        // value 0xF000F0.
        assertEquals(java.util.List.of(255, 255, 255, 255), java.util.List.of(v.get(0).r(), v.get(0).g(), v.get(0).b(), v.get(0).a()));
        assertEquals(java.util.List.of(90, 230, 235, 120), java.util.List.of(v.get(16).r(), v.get(16).g(), v.get(16).b(), v.get(16).a()));
        assertEquals(0xF000F0, v.get(0).light());
        // Runs until the length drops back to 0.1 or below, at most 200 ticks, after which no beam
        // vertices may remain.
        for (int i = 0; i < 200 && boss.getBeamLength() > 0.1F; i++) w.tick(1);
        mc.render(1F);
        assertTrue(drawn("soul_beam.png").isEmpty());
    }

    @Test
    void sculkSpikeRisesFromItsBakedModelWithItsProgress() {
        fight();
        SculkSpike spike = new SculkSpike(w.level, 0.5, 64, -4, 2, boss, 1F);
        w.level.m_7967_(spike);
        w.tick(1);
        mc.render(0F);
        assertTrue(mc.lastRendered.contains(twin(spike)));
        assertTrue(drawn("sculk_spike.png").isEmpty());   // not raised before its event
        float[] top = new float[2], raise = new float[2];
        for (int i = 0; i < 2; i++) {
            // The do-while always advances at least one round and stops at the first render that
            // includes spike vertices.
            do { w.tick(1); mc.tick(); mc.render(0F); } while (drawn("sculk_spike.png").isEmpty());
            raise[i] = twin(spike).getAnimationProgress(0F);
            top[i] = (float) drawn("sculk_spike.png").stream().mapToDouble(Vertex::y).max().getAsDouble();
            mc.tick();   // two client ticks further up
        }
        assertTrue(raise[1] > raise[0]);
        // 6 faces × 4 vertices × 4 cubes = 96 vertices.
        assertEquals(6 * 4 * 4, drawn("sculk_spike.png").size());   // four cubes
        // The highest vertex must rise 19/16 blocks per unit of progress: the change in top equals
        // the change in raise times 19/16.
        assertEquals((raise[1] - raise[0]) * 19 / 16F, top[1] - top[0], 1e-4);
    }
}
