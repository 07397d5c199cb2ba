/*
 * Runs a scripted fight from main. It loads the mod for the client side and lays a 29 by 29 stone
 * floor at y 63, ringed by a wall six blocks high. It places one player holding the Echoing Edge
 * and joins it to the client, then adds a vanilla Warden and searches for an AbyssalWarden. If one
 * exists, a loop of up to 600 ticks advances the server, then the client, prints each new attack
 * state, and every 100 ticks reports the client's camera roll, fog, boss bars and boss music.
 */
package com.milavo.wardenreborn.example;

import com.milavo.wardenreborn.client.BossMusicInstance;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WRItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * The start: loads the mod in the stand-in host, builds a walled stone arena with one player, lets a
 * vanilla Warden join as a shrieker would summon it, and runs a short fight, printing what happens.
 */
public final class ArenaExample {

    /**
     * Indexed directly by getAttackState(), so this table assumes the states are numbered 0 to 18
     * in this order; any higher value would throw ArrayIndexOutOfBoundsException in the printf
     * below.
     */
    private static final String[] STATES = {"NONE", "EMERGE", "ROAR", "SWIPE", "SLAM", "SONIC", "ECHO",
            "SPIKES", "SEIZE", "BURROW", "EMERGE_ATTACK", "BEAM", "STAGGER", "PHASE_ROAR", "LEAP",
            "LEAP_LAND", "TOTEMS", "HARVEST", "GRASP"};

    public static void main(String[] args) {
        ModLoader.load(Dist.CLIENT);
        MinecraftServer server = new MinecraftServer();
        ServerLevel level = server.m_129783_();
        // x and z each run from -14 to 14, 29 blocks; cells where either coordinate is ±14 also
        // get a column from y 64 to 69, a wall six blocks high.
        for (int x = -14; x <= 14; x++) {
            for (int z = -14; z <= 14; z++) {
                level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
                if (Math.abs(x) == 14 || Math.abs(z) == 14) {
                    for (int y = 64; y < 70; y++) level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
                }
            }
        }

        ServerPlayer player = new ServerPlayer(level, "Steve");
        player.m_6034_(0.5, 64, -8.5);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(WRItems.ECHOING_EDGE.get()));
        level.m_7967_(player);
        Minecraft mc = Minecraft.m_91087_();
        mc.join(player);

        Warden warden = EntityType.f_217015_.m_20615_(level);
        warden.m_6034_(0.5, 64, 6.5);
        // The result of the join is read back rather than assumed: kept is printed, and the boss
        // is found by searching the player's box grown by 64 for AbyssalWarden instances.
        boolean kept = level.m_7967_(warden);
        List<AbyssalWarden> bosses = level.m_45976_(AbyssalWarden.class, player.m_20191_().m_82400_(64));
        System.out.println("Vanilla Warden joined: " + (kept ? "kept" : "dropped") + "; Abyssal Wardens now: " + bosses.size());
        // With no AbyssalWarden found, main ends after the single line above.
        if (bosses.isEmpty()) return;
        AbyssalWarden boss = bosses.get(0);

        // -1 matches no state, so the first non-NONE state is printed even at tick 1.
        int lastState = -1;
        // The loop also ends early as soon as boss.m_6084_() turns false; rendering on every fifth
        // tick at partial tick 0.5 refreshes the camera and fog values the client report reads.
        for (int tick = 1; tick <= 600 && boss.m_6084_(); tick++) {
            server.tick();
            mc.tick();
            if (tick % 5 == 0) mc.render(0.5F);
            int state = boss.getAttackState();
            // Only changes are printed: an attack held over many ticks prints once, NONE is never
            // printed, but it still updates lastState, so the same attack after a NONE gap prints
            // again.
            if (state != lastState && state != AbyssalWarden.NONE) {
                System.out.printf("t=%3d boss starts %-13s phase %d, health %.0f/%.0f; player health %.1f%n",
                        tick, STATES[state], boss.getPhase(), boss.m_21223_(), boss.m_21233_(), player.m_21223_());
            }
            lastState = state;
            if (tick % 100 == 0) {   // what the joined client sees
                System.out.printf("t=%3d client: camera roll %.2f, fog far %.0f, boss bar %s, music %s%n", tick,
                        mc.lastCamera[2], mc.lastFogFar, mc.bossOverlay.events.values().stream()
                                .map(b -> String.format("%s %.0f%%", b.m_18862_(), b.m_142717_() * 100)).toList(),
                        mc.m_91106_().playing.stream().filter(m -> m instanceof BossMusicInstance)
                                .map(m -> String.format("volume %.2f", m.m_7769_())).findFirst().orElse("none"));
            }
            // The player fights back: a melee swing in reach, the Echoing Edge's slash from afar.
            if (player.m_6084_() && tick % 8 == 0) {
                // Inside 4 blocks the player uses m_5706_ on the boss; farther out the main-hand
                // stack's m_41682_ is called instead.
                if (player.m_20270_(boss) < 4.0F) player.m_5706_(boss);
                else player.m_21120_(InteractionHand.MAIN_HAND).m_41682_(level, player, InteractionHand.MAIN_HAND);
            }
            // Checked every tick, not only on attack ticks, so the fight keeps going for the whole
            // 600 ticks however often the player falls.
            if (!player.m_6084_()) {
                System.out.printf("t=%3d the player was killed; it gets up with full health%n", tick);
                player.m_21153_(player.m_21233_());
            }
        }
        // Printed whether the loop ended by the boss failing m_6084_() or by reaching tick 600.
        System.out.printf("End: boss %s, phase %d, health %.0f; player health %.1f%n",
                boss.m_6084_() ? "alive" : "dead", boss.getPhase(), boss.m_21223_(), player.m_21223_());
    }

    private ArenaExample() {
    }
}
