// Stand-in for Minecraft 1.20.1: creative tab (title, icon, display items filled by its generator).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator generator;
    private ItemStack icon;
    private final List<ItemStack> displayItems = new ArrayList<>();

    private CreativeModeTab(Builder b) { displayName = b.title; iconGenerator = b.icon; generator = b.items; }

    public static Builder builder() { return new Builder(); }

    public Component getDisplayName() { return displayName; } // host
    public ItemStack getIconItem() { if (icon == null) icon = iconGenerator.get(); return icon; } // host, built once
    public List<ItemStack> getDisplayItems() { return Collections.unmodifiableList(displayItems); } // host

    // host: rebuilds the display list by running the generator; an item accepted twice fails.
    public void buildContents(ItemDisplayParameters params) {
        displayItems.clear();
        generator.m_257865_(params, item -> {
            // Duplicates are judged by item alone here, while Minecraft compares stacks by type
            // and tag.
            for (ItemStack s : displayItems)
                if (s.m_41720_() == item) throw new IllegalStateException("Duplicate item in creative tab: " + s);
            displayItems.add(new ItemStack(item));
        });
    }

    public static class Builder {
        private Component title;
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator items = (p, o) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; } // title
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; } // icon
        public Builder m_257501_(DisplayItemsGenerator items) { this.items = items; return this; } // displayItems
        public CreativeModeTab m_257652_() { // build
            // A missing title throws here, while Minecraft's builder defaults it to an empty
            // component.
            if (title == null) throw new IllegalStateException("Creative tab without a title");
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator { void m_257865_(ItemDisplayParameters params, Output output); } // accept

    /**
     * Minecraft's parameters also carry the enabled feature flags and a registry lookup.
     */
    public record ItemDisplayParameters(boolean hasPermissions) {}

    @FunctionalInterface
    public interface Output { void m_246326_(Item item); } // accept
}
