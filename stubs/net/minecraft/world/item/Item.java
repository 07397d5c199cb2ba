// Stand-in for Minecraft 1.20.1: item type (stack size, durability, rarity, use, tooltip, foil, repair).
package net.minecraft.world.item;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class Item {
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final boolean fireResistant;
    String descriptionId; // vanilla items set it; mod items take it from their registry name

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.rarity = properties.rarity;
        this.fireResistant = properties.fireResistant;
    }

    /**
     * Minecraft's use starts eating when the item is edible, and there is no such branch here.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { // use
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; } // useOn

    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; } // hurtEnemy

    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {} // appendHoverText

    public boolean m_5812_(ItemStack stack) { return false; } // isFoil (no enchantments in the stand-in)

    public boolean m_6832_(ItemStack stack, ItemStack repair) { return false; } // isValidRepairItem

    /**
     * This is always the base rarity here, while Minecraft raises it for enchanted stacks, from
     * common or uncommon to rare and from rare to epic.
     */
    public Rarity m_41460_(ItemStack stack) { return rarity; } // getRarity


    public int m_41459_() { return maxStackSize; } // getMaxStackSize

    public int m_41462_() { return maxDamage; } // getMaxDamage

    public String m_5524_() { // getDescriptionId: item.<namespace>.<path>
        if (descriptionId == null) {
            ResourceLocation key = ForgeRegistries.ITEMS.getKey(this);
            // An unregistered item throws here, while Minecraft builds a fallback id instead.
            if (key == null) throw new IllegalStateException("Item not registered: " + this);
            descriptionId = "item." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        Rarity rarity = Rarity.COMMON;
        boolean fireResistant;

        public Properties m_41497_(Rarity rarity) { this.rarity = rarity; return this; } // rarity

        public Properties m_41486_() { this.fireResistant = true; return this; } // fireResistant

        public Properties m_41499_(int uses) { return maxDamage == 0 ? m_41503_(uses) : this; } // defaultDurability

        public Properties m_41503_(int uses) { this.maxDamage = uses; this.maxStackSize = 1; return this; } // durability
    }
}
