// Stand-in for Forge 47: indexed messages; send encodes once and delivers a decoding packet to each target player.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * Registers each message under a unique index from 0 to 255 and a unique class; send writes the
 * index byte and the encoded message once, and every selected player's connection gets the same
 * bytes. On client handling, the index picks the decoder, and the handler runs with a
 * PLAY_TO_CLIENT context whose work runs at once. Only server-to-client delivery exists here.
 */
public class SimpleChannel {
    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255 || byIndex.containsKey(index) || byType.containsKey(messageType))
            throw new IllegalArgumentException("Bad or duplicate message index " + index + " / " + messageType.getName() + " on " + name);
        Message<MSG> m = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, m);
        byType.put(messageType, m);
    }

    @SuppressWarnings("unchecked")
    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        Message<MSG> m = (Message<MSG>) byType.get(message.getClass());
        if (m == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(m.index);
        m.encoder.accept(message, buf);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);
        for (ServerPlayer p : target.players()) p.f_8906_.m_9829_(new ChannelPacket(bytes));
    }

    /** Decodes on receipt and runs the handler with a PLAY_TO_CLIENT context. */
    private class ChannelPacket implements Packet {
        private final byte[] bytes;

        ChannelPacket(byte[] bytes) { this.bytes = bytes; }

        @Override
        public void handleOnClient() { receive(new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes))); }
    }

    @SuppressWarnings("unchecked")
    private <MSG> void receive(FriendlyByteBuf buf) {
        Message<MSG> m = (Message<MSG>) byIndex.get((int) buf.readUnsignedByte());
        if (m == null) throw new IllegalStateException("Unknown message index on " + name);
        MSG msg = m.decoder.apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT);
        m.handler.accept(msg, () -> ctx);
    }
}
