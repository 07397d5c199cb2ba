// Stand-in for Minecraft 1.20.1: NBT map from keys to tags; getters return 0/false/""/empty when absent or of another type.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public Tag m_128365_(String key, Tag tag) { return tags.put(key, tag); }
    public boolean m_128441_(String key) { return tags.containsKey(key); }

    public void m_128379_(String key, boolean v) { tags.put(key, new NumericTag(TAG_BYTE, (byte) (v ? 1 : 0))); }
    public void m_128376_(String key, short v) { tags.put(key, new NumericTag(TAG_SHORT, v)); }
    public void m_128405_(String key, int v) { tags.put(key, new NumericTag(TAG_INT, v)); }
    public void m_128356_(String key, long v) { tags.put(key, new NumericTag(TAG_LONG, v)); }
    public void m_128350_(String key, float v) { tags.put(key, new NumericTag(TAG_FLOAT, v)); }
    public void m_128347_(String key, double v) { tags.put(key, new NumericTag(TAG_DOUBLE, v)); }
    public void m_128359_(String key, String v) { tags.put(key, new StringTag(v)); }
    /**
     * Stores the UUID as a two-long array; Minecraft stores four ints in an int array, so saved
     * data differs.
     */
    public void m_128362_(String key, UUID id) { tags.put(key, new LongArrayTag(new long[]{id.getMostSignificantBits(), id.getLeastSignificantBits()})); }

    private Number num(String key) { return tags.get(key) instanceof NumericTag n ? n.value() : 0; }
    public boolean m_128471_(String key) { return num(key).byteValue() != 0; }
    public short m_128448_(String key) { return num(key).shortValue(); }
    public int m_128451_(String key) { return num(key).intValue(); }
    public long m_128454_(String key) { return num(key).longValue(); }
    public float m_128457_(String key) { return num(key).floatValue(); }
    public double m_128459_(String key) { return num(key).doubleValue(); }
    public String m_128461_(String key) { return tags.get(key) instanceof StringTag s ? s.value() : ""; }
    /**
     * Accepts only a two-long array, where Minecraft looks for a four-int array.
     */
    public boolean m_128403_(String key) { return tags.get(key) instanceof LongArrayTag t && t.m_128851_().length == 2; }
    public UUID m_128342_(String key) {
        if (!m_128403_(key)) throw new IllegalArgumentException("No UUID under " + key);
        long[] v = ((LongArrayTag) tags.get(key)).m_128851_();
        return new UUID(v[0], v[1]);
    }
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** The list under key when its elements have the given type (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int type) {
        return tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type) ? l : new ListTag();
    }

    @Override public byte m_7060_() { return TAG_COMPOUND; }
    @Override public CompoundTag m_6426_() { CompoundTag c = new CompoundTag(); tags.forEach((k, v) -> c.tags.put(k, v.m_6426_())); return c; }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
    /**
     * Prints key=value pairs, not Minecraft's SNBT text.
     */
    @Override public String toString() { return tags.toString(); }
}
