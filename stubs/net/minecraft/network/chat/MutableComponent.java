// Stand-in for Minecraft 1.20.1: a component whose style can be changed.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final ComponentContents contents;
    private Style style = Style.f_131099_;

    public MutableComponent(ComponentContents contents) { this.contents = contents; }

    /**
     * Only appends the formats; Minecraft merges them into the style, so a later color replaces an
     * earlier one.
     */
    public MutableComponent m_130944_(ChatFormatting... formats) {
        List<ChatFormatting> all = new ArrayList<>(style.formats());
        all.addAll(Arrays.asList(formats));
        style = new Style(List.copyOf(all));
        return this;
    }
    public MutableComponent m_130940_(ChatFormatting format) { return m_130944_(format); }
    @Override public ComponentContents m_214077_() { return contents; }
    @Override public Style m_7383_() { return style; }
    @Override public String toString() { return "Component[" + contents + ", " + style.formats() + "]"; }
    @Override public boolean equals(Object o) { return o instanceof MutableComponent m && m.contents.equals(contents) && m.style.equals(style); }
    @Override public int hashCode() { return contents.hashCode(); }
}
