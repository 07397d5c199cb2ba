// Stand-in for Minecraft 1.20.1: a player on the server, with its connection (packets reach the joined client).
package net.minecraft.server.level;

import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_;

    /** Host: a player named name in level (add it with level.m_7967_). */
    public ServerPlayer(ServerLevel level, String name) {
        super(level, name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

}
