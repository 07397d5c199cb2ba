// Stand-in for Forge 47: packet targets (NEAR: players in a dimension within a radius of a point).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Offers only the NEAR target, which picks, at send time, the server's players in the point's
 * dimension strictly within radius r2 of it, and no players when no server is set; Forge also has
 * other targets and a TargetPoint that excludes one player.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>(tp -> {
        List<ServerPlayer> out = new ArrayList<>();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        if (server == null) return out;
        for (ServerPlayer p : server.m_129783_().m_6907_())
            if (p.m_9236_().m_46472_().equals(tp.dim) && p.m_20275_(tp.x, tp.y, tp.z) < tp.r2 * tp.r2) out.add(p);
        return out;
    });

    private final Function<T, List<ServerPlayer>> select;

    private PacketDistributor(Function<T, List<ServerPlayer>> select) { this.select = select; }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(() -> select.apply(input.get())); }

    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) { this.players = players; }

        /** Host: the players this target selects now. */
        public List<ServerPlayer> players() { return players.get(); }
    }

    /** r2 is the radius (Forge's name). */
    public static class TargetPoint {
        public final double x, y, z, r2;
        public final ResourceKey<Level> dim;

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.x = x; this.y = y; this.z = z; this.r2 = r2; this.dim = dim;
        }
    }
}
