// Stand-in for Minecraft 1.20.1: a text component; getString() gives the shown text.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    static MutableComponent m_237115_(String key) { return new MutableComponent(new TranslatableContents(key)); }
    static MutableComponent m_237113_(String text) { return new MutableComponent(new LiteralContents(text)); }

    ComponentContents m_214077_();
    Style m_7383_();
    default String getString() { return m_214077_().text(); }
}
