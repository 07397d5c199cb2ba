// Stand-in for Minecraft 1.20.1: the vanilla items the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = vanilla("air"); // AIR
    public static final Item f_220224_ = vanilla("echo_shard"); // ECHO_SHARD

    private static Item vanilla(String name) {
        Item item = new Item(new Item.Properties());
        item.descriptionId = "item.minecraft." + name;
        return item;
    }
}
