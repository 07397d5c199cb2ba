// Stand-in for Minecraft 1.20.1: per-item use cooldowns of a player, counted in its ticks.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

public class ItemCooldowns {
    private record Cooldown(int start, int end) {}
    private final Map<Item, Cooldown> cooldowns = new HashMap<>();
    private int tickCount;

    public boolean m_41519_(Item item) { return m_41521_(item, 0.0F) > 0.0F; } // isOnCooldown

    public float m_41521_(Item item, float partialTick) { // getCooldownPercent: fraction of the cooldown left
        Cooldown c = cooldowns.get(item);
        if (c == null) return 0.0F;
        float left = c.end - (tickCount + partialTick);
        return Math.max(0.0F, Math.min(1.0F, left / (c.end - c.start)));
    }

    public void m_41524_(Item item, int ticks) { cooldowns.put(item, new Cooldown(tickCount, tickCount + ticks)); } // addCooldown

    public void m_41518_() { // tick (the player's tick calls it)
        tickCount++;
        cooldowns.values().removeIf(c -> c.end <= tickCount);
    }
}
