/*
 * Queues the mod's items and a single creative tab on two deferred registers under the
 * wardenreborn namespace. The four gear items share the same Properties chain, and the spawn egg
 * is tied to the boss entity type. The tab's icon and contents are suppliers that call get on
 * these fields only when the tab is built, after the items exist.
 */
package com.milavo.wardenreborn.registry;

import com.milavo.wardenreborn.item.AbyssalTalonItem;
import com.milavo.wardenreborn.item.EchoingEdgeItem;
import com.milavo.wardenreborn.item.HeartOfTheDeepItem;
import com.milavo.wardenreborn.item.WardOfTheDeepItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class WRItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "wardenreborn");

    /**
     * Keyed by the vanilla Registries constant instead of a ForgeRegistries entry.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.f_279569_, "wardenreborn");

    public static final RegistryObject<Item> ABYSSAL_TALON = ITEMS.register("abyssal_talon",
            () -> new AbyssalTalonItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> ECHOING_EDGE = ITEMS.register("echoing_edge",
            () -> new EchoingEdgeItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> HEART_OF_THE_DEEP = ITEMS.register("heart_of_the_deep",
            () -> new HeartOfTheDeepItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    public static final RegistryObject<Item> WARD_OF_THE_DEEP = ITEMS.register("ward_of_the_deep",
            () -> new WardOfTheDeepItem(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_()));

    /**
     * Passing the RegistryObject rather than its value lets the egg resolve the entity type later.
     * The two ints are the egg's two colours, and this is the only item with default Properties.
     */
    public static final RegistryObject<Item> ABYSSAL_WARDEN_SPAWN_EGG = ITEMS.register("abyssal_warden_spawn_egg",
            () -> new ForgeSpawnEggItem(WREntities.ABYSSAL_WARDEN, 0x0A2A2E, 0x2BE8D9, new Item.Properties()));

    public static final RegistryObject<CreativeModeTab> MAIN_TAB = CREATIVE_TABS.register("main",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.wardenreborn"))
                    .m_257737_(() -> new ItemStack(ABYSSAL_TALON.get()))
                    .m_257501_((params, output) -> {
                        // Each get here runs inside the lambda, so moving it outside a supplier
                        // would call it before registration.
                        output.m_246326_(ABYSSAL_TALON.get());
                        output.m_246326_(ECHOING_EDGE.get());
                        output.m_246326_(HEART_OF_THE_DEEP.get());
                        output.m_246326_(WARD_OF_THE_DEEP.get());
                        output.m_246326_(ABYSSAL_WARDEN_SPAWN_EGG.get());
                    })
                    .m_257652_());

    private WRItems() {
    }
}
