// Stand-in for Minecraft 1.20.1: tooltip detail flag (normal or advanced).
package net.minecraft.world.item;

public interface TooltipFlag {
    Default f_256752_ = new Default(false, false); // NORMAL
    Default f_256730_ = new Default(true, false); // ADVANCED

    boolean m_7050_(); // isAdvanced

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override public boolean m_7050_() { return advanced; }
    }
}
