// Stand-in for Minecraft 1.20.1: the client (level + local player mirrored from one ServerPlayer, ticks and frames).
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.BossHealthOverlay;
import net.minecraft.client.gui.components.LerpingBossEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class Minecraft {
    /**
     * This is a fixed distance, while Minecraft derives the fog's far plane from the
     * render-distance option.
     */
    public static final float FOG_FAR = 192F;   // host: far plane of the fog (12 chunks)
    private static Minecraft instance;
    private static boolean listening;

    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public final Font f_91062_ = new Font();
    private final Window window = new Window(427, 240);
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(soundManager);
    // host state, read by tests
    public final ParticleEngine particleEngine = new ParticleEngine();
    public final BossHealthOverlay bossOverlay = new BossHealthOverlay();
    public ServerPlayer serverPlayer;
    public float[] lastCamera;                   // yaw, pitch, roll after ComputeCameraAngles
    public float lastFogFar;                     // far plane after RenderFog
    public MultiBufferSource.Recording lastBuffers;
    public List<Entity> lastRendered = List.of();
    public GuiGraphics lastGui;
    private boolean renderersBuilt;

    /**
     * Builds the instance on first use, while Minecraft sets it once in the client's constructor.
     */
    public static Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /**
     * Always false here, while Minecraft reports whether the game is actually paused.
     */
    public boolean m_91104_() { return false; }   // isPaused
    public SoundManager m_91106_() { return soundManager; }
    public MusicManager m_91397_() { return musicManager; }
    public Window m_91268_() { return window; }

    // host: join the world as the given server player
    public void join(ServerPlayer player) {
        if (serverPlayer != null) leave();
        serverPlayer = player;
        f_91073_ = new ClientLevel((ServerLevel) player.m_9236_());
        f_91074_ = new LocalPlayer(f_91073_, player);
        f_91073_.addEntity(f_91074_);
        player.f_8906_.receiver = p -> p.handleOnClient();
        if (!listening) { listening = true; MinecraftForge.EVENT_BUS.register(Minecraft.class); }
        mirror();
    }

    // host: leave the world
    public void leave() {
        if (serverPlayer != null) serverPlayer.f_8906_.receiver = null;
        serverPlayer = null;
        f_91073_ = null;
        f_91074_ = null;
        bossOverlay.events.clear();
        particleEngine.particles.clear();
        soundManager.playing.clear();
        musicManager.current = null;
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Client state is copied straight from the server at the end of each server tick, where
        // Minecraft receives it through network packets.
        if (event.phase == TickEvent.Phase.END && instance != null && instance.serverPlayer != null) instance.mirror();
    }

    // Copies what the joined player tracks into the client level.
    private void mirror() {
        ServerPlayer sp = serverPlayer;
        ServerLevel sl = (ServerLevel) sp.m_9236_();
        ClientLevel cl = f_91073_;
        cl.gameTime = sl.m_46467_();
        copy(sp, f_91074_);
        // Effects are cleared and copied again on every mirror, rather than synced by effect
        // packets.
        f_91074_.m_21219_();
        for (MobEffectInstance e : sp.m_21220_()) f_91074_.m_7292_(e);
        Set<Integer> seen = new HashSet<>();
        seen.add(sp.m_19879_());
        for (Entity e : sl.entities()) {
            if (e == sp || e.m_213877_() || !sl.trackers(e).contains(sp)) continue;
            Entity twin = cl.m_6815_(e.m_19879_());
            if (twin == null) {
                twin = e.m_6095_().m_20615_(cl);
                if (twin == null) continue;
                twin.m_20234_(e.m_19879_());
                twin.m_20084_(e.m_20148_());
                copy(e, twin);
                twin.f_19854_ = e.m_20185_(); twin.f_19855_ = e.m_20186_(); twin.f_19856_ = e.m_20189_();
                cl.addEntity(twin);
            } else copy(e, twin);
            seen.add(e.m_19879_());
        }
        for (int[] ev : sl.entityEvents) {   // events reach twins before any removal, as packets would
            Entity twin = cl.m_6815_(ev[0]);
            if (twin != null && !twin.m_213877_()) twin.m_7822_((byte) ev[1]);
        }
        sl.entityEvents.clear();
        for (Entity twin : new ArrayList<>(cl.entities()))
            if (!seen.contains(twin.m_19879_())) { twin.m_142687_(Entity.RemovalReason.DISCARDED); cl.removeEntity(twin); }
        Set<UUID> bars = new HashSet<>();
        for (ServerBossEvent b : ServerBossEvent.shownTo(sp)) {
            bars.add(b.m_18860_());
            bossOverlay.events.computeIfAbsent(b.m_18860_(),
                    id -> new LerpingBossEvent(id, b.m_18861_(), b.m_142717_(), b.m_18862_(), b.m_18863_())).update(b);
        }
        bossOverlay.events.keySet().retainAll(bars);
    }

    private static void copy(Entity from, Entity to) {
        to.m_6034_(from.m_20185_(), from.m_20186_(), from.m_20189_());
        to.m_146922_(from.m_146908_());
        to.m_146926_(from.m_146909_());
        to.m_20256_(from.m_20184_());
        to.m_6853_(from.m_20096_());
        if (from instanceof LivingEntity f && to instanceof LivingEntity t) {
            t.f_20885_ = f.f_20885_;
            t.f_20883_ = f.f_20883_;
        }
        to.m_20088_().copyFrom(from.m_20088_());
    }

    // host: one client tick
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (f_91073_ != null) {
            f_91073_.tickEntities();
            soundManager.tick();
            particleEngine.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    // host: one frame: camera, fog, every client entity through its renderer, boss bars, GUI overlay
    public void render(float partialTick) {
        if (f_91073_ == null || f_91074_ == null) return;
        LocalPlayer p = f_91074_;
        ViewportEvent.ComputeCameraAngles cam = new ViewportEvent.ComputeCameraAngles(partialTick,
                Mth.m_14179_(partialTick, p.f_19859_, p.m_146908_()), Mth.m_14179_(partialTick, p.f_19860_, p.m_146909_()), 0F);
        MinecraftForge.EVENT_BUS.post(cam);
        lastCamera = new float[]{cam.getYaw(), cam.getPitch(), cam.getRoll()};
        ViewportEvent.RenderFog fog = new ViewportEvent.RenderFog(partialTick, FOG_FAR);
        lastFogFar = MinecraftForge.EVENT_BUS.post(fog) ? fog.getFarPlaneDistance() : FOG_FAR;

        if (!renderersBuilt) { renderersBuilt = true; EntityRenderers.createRenderers(new EntityRendererProvider.Context()); }
        double cx = p.f_19854_ + partialTick * (p.m_20185_() - p.f_19854_);
        double cy = p.f_19855_ + partialTick * (p.m_20186_() - p.f_19855_) + p.m_20192_();
        double cz = p.f_19856_ + partialTick * (p.m_20189_() - p.f_19856_);
        // The field of view is fixed at 70 degrees and the far plane at FOG_FAR, not taken from
        // the player's options.
        Frustum frustum = Frustum.looking(lastCamera[0], lastCamera[1], 70F, FOG_FAR);
        MultiBufferSource.Recording buffers = new MultiBufferSource.Recording();
        PoseStack pose = new PoseStack();
        List<Entity> drawn = new ArrayList<>();
        for (Entity e : f_91073_.entities())
            if (e != p && EntityRenderers.render(e, partialTick, frustum, cx, cy, cz, pose, buffers)) drawn.add(e);
        lastBuffers = buffers;
        lastRendered = drawn;

        GuiGraphics g = new GuiGraphics(window.m_85445_(), window.m_85446_());
        bossOverlay.render(g, f_91062_);
        MinecraftForge.EVENT_BUS.post(new RenderGuiEvent.Post(g, partialTick));
        lastGui = g;
    }
}
