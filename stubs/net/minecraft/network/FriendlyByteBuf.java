// Stand-in for Minecraft 1.20.1: packet buffer wrapping a netty ByteBuf (numbers, booleans, var-ints).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Wraps a ByteBuf instead of extending it as Minecraft's class does, so only the methods below are
 * available.
 */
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


}
