// Stand-in for Forge 47: GUI overlay customisation events (boss bars).
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.BossEvent;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

public abstract class CustomizeGuiOverlayEvent extends Event {
    private final GuiGraphics guiGraphics;

    protected CustomizeGuiOverlayEvent(GuiGraphics guiGraphics) { this.guiGraphics = guiGraphics; }

    public GuiGraphics getGuiGraphics() { return guiGraphics; }

    // Cancelling skips the vanilla drawing of this bar; the increment steps y to the next bar.
    @Cancelable
    public static class BossEventProgress extends CustomizeGuiOverlayEvent {
        private final BossEvent bossEvent;
        private final int x, y;
        private int increment;

        public BossEventProgress(GuiGraphics g, BossEvent bossEvent, int x, int y, int increment) {
            super(g); this.bossEvent = bossEvent; this.x = x; this.y = y; this.increment = increment;
        }

        public BossEvent getBossEvent() { return bossEvent; }
        public int getY() { return y; }
        public int getIncrement() { return increment; }
        public void setIncrement(int increment) { this.increment = increment; }
    }
}
