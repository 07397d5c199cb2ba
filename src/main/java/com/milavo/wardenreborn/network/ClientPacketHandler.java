/*
 * Applies a received screen-shake packet to the local player, scaled by distance from its origin.
 */
package com.milavo.wardenreborn.network;

import com.milavo.wardenreborn.client.ClientFightEffects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

/** Client-side packet application. */
public final class ClientPacketHandler {

    public static void handleShake(ScreenShakePacket pkt) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        double dist = Math.sqrt(player.m_20275_(pkt.x, pkt.y, pkt.z));
        if (dist > pkt.radius) return;

        // Strength falls linearly from full at the origin to a quarter at the edge; at radius 20
        // and distance 10 the factor is 1 - 0.5 * 0.75 = 0.625.
        float falloff = 1.0F - (float) (dist / pkt.radius) * 0.75F;
        ClientFightEffects.addScreenShake(pkt.strength * falloff, pkt.duration);
    }

    private ClientPacketHandler() {
    }
}
