// Stand-in for Minecraft 1.20.1: the client's own player, a twin of the joined ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public LocalPlayer(ClientLevel level, ServerPlayer of) {   // host: same id, UUID and place as the server player
        super(level, of.m_7755_().getString());
        m_20234_(of.m_19879_());
        m_20084_(of.m_20148_());
        m_7678_(of.m_20185_(), of.m_20186_(), of.m_20189_(), of.m_146908_(), of.m_146909_());
        creative = of.m_7500_();
        spectator = of.m_5833_();
    }
}
