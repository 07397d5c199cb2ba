/*
 * Moves a screen-shake request (a point, radius, strength and duration) from server to client.
 * encode and decode write and read the six fields in one fixed order, and handle queues the
 * client-side call onto the network context's work queue.
 */
package com.milavo.wardenreborn.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server to client: shake the screen of players near a point, with the client applying falloff. */
public class ScreenShakePacket {

    public final double x;
    public final double y;
    public final double z;
    public final float radius;
    public final float strength;
    public final int duration;

    public ScreenShakePacket(double x, double y, double z, float radius, float strength, int duration) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.strength = strength;
        this.duration = duration;
    }

    /**
     * The order must match decode exactly: three doubles, two floats, one int, 36 bytes in all;
     * swapping any two writes would scramble the fields on arrival.
     */
    public static void encode(ScreenShakePacket pkt, FriendlyByteBuf buf) {
        buf.writeDouble(pkt.x);
        buf.writeDouble(pkt.y);
        buf.writeDouble(pkt.z);
        buf.writeFloat(pkt.radius);
        buf.writeFloat(pkt.strength);
        buf.writeInt(pkt.duration);
    }

    public static ScreenShakePacket decode(FriendlyByteBuf buf) {
        return new ScreenShakePacket(buf.readDouble(), buf.readDouble(), buf.readDouble(),
                buf.readFloat(), buf.readFloat(), buf.readInt());
    }

    public static void handle(ScreenShakePacket pkt, Supplier<NetworkEvent.Context> ctx) {
        // Client classes load only on the client, so the handler is reached through DistExecutor.
        ctx.get().enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleShake(pkt)));
        // Marked handled at once; the shake itself runs later, when the queued work executes.
        ctx.get().setPacketHandled(true);
    }
}
