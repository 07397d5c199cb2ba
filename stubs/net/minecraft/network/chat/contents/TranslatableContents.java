// Stand-in for Minecraft 1.20.1: translated text; resolved through Language (en_us.json), the key itself when missing.
package net.minecraft.network.chat.contents;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.ComponentContents;

public record TranslatableContents(String key) implements ComponentContents {
    public String m_237508_() { return key; }
    @Override public String text() { return Language.getInstance().getOrDefault(key); }
}
