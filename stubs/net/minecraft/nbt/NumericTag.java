// Stand-in for Minecraft 1.20.1: numeric NBT value (byte/int/long/float/double by type id).
package net.minecraft.nbt;

public class NumericTag implements Tag {
    private final byte type;
    private final Number value;

    public NumericTag(byte type, Number value) { this.type = type; this.value = value; }

    public Number value() { return value; }
    @Override public byte m_7060_() { return type; }
    @Override public Tag m_6426_() { return this; }
    @Override public boolean equals(Object o) { return o instanceof NumericTag n && n.type == type && n.value.equals(value); }
    @Override public int hashCode() { return value.hashCode() * 31 + type; }
    /**
     * Prints the bare number, dropping the type suffix Minecraft's SNBT text adds.
     */
    @Override public String toString() { return String.valueOf(value); }
}
