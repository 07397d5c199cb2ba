/*
 * Covers the spawn egg and the creative tab. The egg is used on block (5, 63, 5), and the test
 * then searches a box grown by 20 around the player for bosses. The tab test compares the tab's
 * title, its icon and the order of its displayed items.
 */
package com.milavo.wardenreborn.registry;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import org.junit.jupiter.api.Test;

/** J23: the spawn egg and the creative tab. */
class WRItemsTest {

    @Test
    void spawnEggSummonsTheAbyssalWardenOnTheClickedBlock() {
        TestWorld w = new TestWorld();
        ServerPlayer p = w.player("p", 0, 0);
        ItemStack egg = new ItemStack(WRItems.ABYSSAL_WARDEN_SPAWN_EGG.get(), 2);
        assertEquals("Abyssal Warden Spawn Egg", egg.m_41786_().getString());
        egg.m_41720_().m_6225_(new UseOnContext(w.level, p, InteractionHand.MAIN_HAND, egg, new BlockPos(5, 63, 5)));
        List<AbyssalWarden> bosses = w.level.m_45976_(AbyssalWarden.class, p.m_20191_().m_82400_(20));
        assertEquals(1, bosses.size());
        // The boss stands centred on top of the clicked block: x 5 + 0.5 and y 63 + 1.
        assertEquals(5.5, bosses.get(0).m_20185_());
        assertEquals(64, bosses.get(0).m_20186_());
        // The stack of 2 drops to 1 after one use.
        assertEquals(1, egg.m_41613_());
    }

    @Test
    void creativeTabShowsItsTitleIconAndTheModsItems() {
        new TestWorld();
        CreativeModeTab tab = WRItems.MAIN_TAB.get();
        assertEquals("Warden Reborn", tab.getDisplayName().getString());
        assertSame(WRItems.ABYSSAL_TALON.get(), tab.getIconItem().m_41720_());
        // getDisplayItems is read only after buildContents has filled the tab.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals(List.of(WRItems.ABYSSAL_TALON.get(), WRItems.ECHOING_EDGE.get(), WRItems.HEART_OF_THE_DEEP.get(),
                WRItems.WARD_OF_THE_DEEP.get(), WRItems.ABYSSAL_WARDEN_SPAWN_EGG.get()),
                tab.getDisplayItems().stream().map(ItemStack::m_41720_).toList());
    }
}
