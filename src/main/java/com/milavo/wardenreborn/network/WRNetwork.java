/*
 * Holds the mod's single network channel, registers its screen-shake message and sends it to
 * players near a point.
 */
package com.milavo.wardenreborn.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public final class WRNetwork {

    private static final String PROTOCOL_VERSION = "1";

    /**
     * Both accept predicates require the exact version string, so a peer with a different
     * PROTOCOL_VERSION is refused.
     */
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("wardenreborn", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        // Ids follow registration order, so new messages must be appended after this one to keep
        // ids matching on both sides.
        int id = 0;
        CHANNEL.registerMessage(id++, ScreenShakePacket.class,
                ScreenShakePacket::encode, ScreenShakePacket::decode, ScreenShakePacket::handle);
    }

    public static void sendShake(ServerLevel level, double x, double y, double z,
                                 double radius, float strength, int durationTicks) {
        // Targets players within radius of the point in level's dimension; the radius also travels
        // in the packet as a float so the client can scale the shake.
        CHANNEL.send(PacketDistributor.NEAR.with(
                        () -> new PacketDistributor.TargetPoint(x, y, z, radius, level.m_46472_())),
                new ScreenShakePacket(x, y, z, (float) radius, strength, durationTicks));
    }

    private WRNetwork() {
    }
}
