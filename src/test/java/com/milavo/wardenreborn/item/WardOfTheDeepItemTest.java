/*
 * Checks WardOfTheDeepItem.isCarriedBy against the places a player can hold a ward, then the four
 * items' registry ids, foil, tooltips and repair items. The first test moves one ward stack
 * between inventory slot 30, the off hand and the main hand. It clears the previous place each
 * time, so each assertion tests a single location. The second test builds each stack from its
 * RegistryObject and compares the tooltip lines as plain strings.
 */
package com.milavo.wardenreborn.item;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.registry.WRItems;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J22 and the item rules of J20-J21: tooltips, foil, repair, and where a Ward counts as carried. */
class WardOfTheDeepItemTest {

    @Test
    void wardIsFoundInTheInventoryOrEitherHandOnly() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player("p", 0, 0);
        ItemStack ward = new ItemStack(WRItems.WARD_OF_THE_DEEP.get());
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(WRItems.HEART_OF_THE_DEEP.get()));
        // A different item in the main hand does not count.
        assertFalse(WardOfTheDeepItem.isCarriedBy(p));
        p.m_150109_().f_35974_.set(30, ward);
        assertTrue(WardOfTheDeepItem.isCarriedBy(p));
        p.m_150109_().f_35974_.set(30, ItemStack.f_41583_);
        p.m_21008_(InteractionHand.OFF_HAND, ward);
        assertTrue(WardOfTheDeepItem.isCarriedBy(p));
        p.m_21008_(InteractionHand.OFF_HAND, ItemStack.f_41583_);
        p.m_21008_(InteractionHand.MAIN_HAND, ward);
        assertTrue(WardOfTheDeepItem.isCarriedBy(p));
    }

    @Test
    void itemsAreRegisteredShowTheirEnUsLinesGlowAsTheySayAndRepairWithTheirTierItem() {
        // The world is only constructed here; the test reads the registries and items, not the
        // world.
        new TestWorld();
        Object[][] cases = {
            {WRItems.ABYSSAL_TALON, false, "Abyssal Talon", "Right-click: send a line of sculk spikes forward", "Torn from the Abyssal Warden's grasp"},
            {WRItems.ECHOING_EDGE, true, "Echoing Edge", "Right-click: unleash a sonic slash along your gaze", "Repaired with a Heart of the Deep"},
            {WRItems.HEART_OF_THE_DEEP, true, "Heart of the Deep", "Still beats with the pulse of the deep dark", "Taken from the fallen Abyssal Warden"},
            {WRItems.WARD_OF_THE_DEEP, true, "Ward of the Deep", "Guards its bearer against the deep", "Works while carried in your inventory"}};
        for (Object[] c : cases) {
            var ro = (net.minecraftforge.registries.RegistryObject<Item>) c[0];
            ItemStack s = new ItemStack(ro.get());
            assertEquals(ro.getId(), ForgeRegistries.ITEMS.getKey(s.m_41720_()));
            assertEquals(c[1], s.m_41790_(), c[2] + " foil");
            // The tooltip's first line is the name, followed by the two lines listed in each case;
            // m_41651_ is given a null player.
            List<String> lines = s.m_41651_(null, TooltipFlag.f_256752_).stream().map(Component::getString).toList();
            assertEquals(List.of(c[2], c[3], c[4]), lines);
        }
        Item edge = WRItems.ECHOING_EDGE.get(), talon = WRItems.ABYSSAL_TALON.get();
        ItemStack heart = new ItemStack(WRItems.HEART_OF_THE_DEEP.get()), shard = new ItemStack(Items.f_220224_);
        // Repair items cross over: the Edge takes the Heart of the Deep and not the shard
        // Items.f_220224_, and the Talon takes the reverse.
        assertTrue(edge.m_6832_(new ItemStack(edge), heart));
        assertFalse(edge.m_6832_(new ItemStack(edge), shard));
        assertTrue(talon.m_6832_(new ItemStack(talon), shard));
        assertFalse(talon.m_6832_(new ItemStack(talon), heart));
    }
}
