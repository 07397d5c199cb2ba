// Stand-in for Minecraft 1.20.1: NBT list whose elements share one type.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    /** Element type id, 0 while empty. */
    public int m_7264_() { return list.isEmpty() ? 0 : list.get(0).m_7060_(); }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) { check(t); return list.set(i, t); }
    @Override public void add(int i, Tag t) { check(t); list.add(i, t); }
    @Override public Tag remove(int i) { return list.remove(i); }

    private void check(Tag t) {
        if (!list.isEmpty() && t.m_7060_() != m_7264_()) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + m_7264_());
    }

    /**
     * Negative indexes throw here; Minecraft returns an empty compound for them.
     */
    public CompoundTag m_128728_(int i) { return i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * Reads any numeric element; Minecraft reads only double elements, else 0.0.
     */
    public double m_128772_(int i) { return i < size() && get(i) instanceof NumericTag n ? n.value().doubleValue() : 0.0; }
    public float m_128775_(int i) { return i < size() && get(i) instanceof NumericTag n ? n.value().floatValue() : 0F; }
    @Override public byte m_7060_() { return TAG_LIST; }
    @Override public Tag m_6426_() { ListTag c = new ListTag(); for (Tag t : list) c.add(t.m_6426_()); return c; }
}
