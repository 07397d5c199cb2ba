// Stand-in for Minecraft 1.20.1: a stack of an item with count and damage; use, breaking, tooltip, foil.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null, 0); // EMPTY

    private final Item item;
    private int count;
    private int damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; } // getCount
    public void m_41764_(int count) { this.count = count; } // setCount
    public void m_41769_(int n) { count += n; } // grow
    public void m_41774_(int n) { count -= n; } // shrink
    public int m_41741_() { return m_41720_().m_41459_(); } // getMaxStackSize
    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        c.damage = damage;
        return c;
    }

    public boolean m_41763_() { return !m_41619_() && item.m_41462_() > 0; } // isDamageableItem
    public int m_41773_() { return damage; } // getDamageValue
    public void m_41721_(int damage) { this.damage = Math.max(0, damage); } // setDamageValue
    public int m_41776_() { return m_41720_().m_41462_(); } // getMaxDamage

    // hurtAndBreak: server side, not for creative players; when damage reaches max the callback runs
    // and the stack loses one item (damage reset).
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !m_41763_() || (entity instanceof Player p && p.m_7500_())) return;
        m_41721_(damage + amount);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }

    public boolean m_41790_() { return m_41720_().m_5812_(this); } // isFoil
    public Rarity m_41791_() { return m_41720_().m_41460_(this); } // getRarity
    public Component m_41786_() { return Component.m_237115_(m_41720_().m_5524_()); } // getHoverName

    // getTooltipLines: the name in its rarity colour, then the item's appendHoverText lines.
    public List<Component> m_41651_(Player player, TooltipFlag flag) {
        List<Component> lines = new ArrayList<>();
        lines.add(Component.m_237115_(m_41720_().m_5524_()).m_130940_(m_41791_().f_43022_));
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        return lines;
    }

    // use, as the server runs it for a player: passes while the item is on cooldown; a returned stack
    // other than the held one (or an emptied one) replaces the hand's content.
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) {
        if (player.m_36335_().m_41519_(m_41720_())) return InteractionResultHolder.m_19098_(this);
        InteractionResultHolder<ItemStack> result = m_41720_().m_7203_(level, player, hand);
        ItemStack out = result.m_19095_();
        if (out.m_41619_()) player.m_21008_(hand, f_41583_);
        else if (out != player.m_21120_(hand)) player.m_21008_(hand, out);
        return result;
    }

    @Override public String toString() {
        if (m_41619_()) return "0 air";
        try { return count + " " + item.m_5524_(); } catch (RuntimeException e) { return count + " " + item.getClass().getSimpleName(); }
    }
}
