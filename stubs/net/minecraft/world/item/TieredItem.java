// Stand-in for Minecraft 1.20.1: item made of a Tier (durability from its uses, repaired with its ingredient).
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }


    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repair) {
        return tier.m_6282_().test(repair) || super.m_6832_(stack, repair);
    }
}
