// Stand-in for Minecraft 1.20.1: a server boss bar with the players who see it.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    /** Host: every bar some player currently sees. */
    private static final Set<ServerBossEvent> SHOWN = new LinkedHashSet<>();

    private final Set<ServerPlayer> players = new LinkedHashSet<>();

    public ServerBossEvent(Component name, BossBarColor color, BossBarOverlay overlay) { super(UUID.randomUUID(), name, color, overlay); }

    public void m_6543_(ServerPlayer player) { players.add(player); SHOWN.add(this); }
    public void m_6539_(ServerPlayer player) { players.remove(player); if (players.isEmpty()) SHOWN.remove(this); }

    /** Host: the bars a player sees (the client mirror turns them into LerpingBossEvents). */
    public static List<ServerBossEvent> shownTo(ServerPlayer player) {
        List<ServerBossEvent> out = new ArrayList<>();
        for (ServerBossEvent e : SHOWN) if (e.players.contains(player)) out.add(e);
        return out;
    }
}
