// Stand-in for Minecraft 1.20.1: a server player's connection; packets go to the joined client, else are dropped.
package net.minecraft.server.network;

import java.util.function.Consumer;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Host: the client's receiver, null while no client is joined. */
    public Consumer<Packet<?>> receiver;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void m_9829_(Packet<?> packet) { if (receiver != null) receiver.accept(packet); }
}
