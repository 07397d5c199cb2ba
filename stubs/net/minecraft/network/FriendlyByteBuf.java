// Stand-in for Minecraft 1.20.1: packet buffer wrapping a netty ByteBuf (numbers, booleans, var-ints).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) { this.buf = buf; }

    public int readableBytes() { return buf.readableBytes(); }

    public FriendlyByteBuf writeDouble(double v) { buf.writeDouble(v); return this; }
    public FriendlyByteBuf writeFloat(float v) { buf.writeFloat(v); return this; }
    public FriendlyByteBuf writeInt(int v) { buf.writeInt(v); return this; }
    public FriendlyByteBuf writeLong(long v) { buf.writeLong(v); return this; }
    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }
    public FriendlyByteBuf writeByte(int v) { buf.writeByte(v); return this; }
    public double readDouble() { return buf.readDouble(); }
    public float readFloat() { return buf.readFloat(); }
    public int readInt() { return buf.readInt(); }
    public long readLong() { return buf.readLong(); }
    public boolean readBoolean() { return buf.readBoolean(); }
    public byte readByte() { return buf.readByte(); }
    public short readUnsignedByte() { return buf.readUnsignedByte(); }
    public FriendlyByteBuf readBytes(byte[] dst) { buf.readBytes(dst); return this; }

    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { buf.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        buf.writeByte(v);
        return this;
    }

    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = buf.readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }
}
