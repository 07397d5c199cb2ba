package com.milavo.wardenreborn;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WREntities;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

/**
 * Test helper: the mod loaded once as on a client, configs back at their defaults, and a fresh
 * stand-in server whose overworld has a stone floor at y=63 from -24 to 24.
 */
public final class TestWorld {

    public final MinecraftServer server;
    public final ServerLevel level;

    public TestWorld() {
        ModLoader.load(Dist.CLIENT);
        WRConfig.COMMON_SPEC.load();
        WRConfig.CLIENT_SPEC.load();
        server = new MinecraftServer();
        level = server.m_129783_();
        for (int x = -24; x <= 24; x++)
            for (int z = -24; z <= 24; z++) stone(x, 63, z);
    }

    public void stone(int x, int y, int z) {
        level.m_46597_(new BlockPos(x, y, z), Blocks.f_50069_.m_49966_());
    }

    /** A survival player standing on the floor at (x, 64, z), already in the level. */
    public ServerPlayer player(String name, double x, double z) {
        ServerPlayer p = new ServerPlayer(level, name);
        p.m_6034_(x, 64, z);
        level.m_7967_(p);
        return p;
    }

    /** An Abyssal Warden standing on the floor at (x, 64, z), already in the level. */
    public AbyssalWarden boss(double x, double z) {
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(level);
        boss.m_6034_(x, 64, z);
        level.m_7967_(boss);
        return boss;
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) server.tick();
    }
}
