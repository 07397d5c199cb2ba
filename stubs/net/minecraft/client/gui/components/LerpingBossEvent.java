// Stand-in for Minecraft 1.20.1: the client copy of a server boss bar.
package net.minecraft.client.gui.components;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class LerpingBossEvent extends BossEvent {
    public LerpingBossEvent(UUID id, Component name, float progress, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(id, name, color, overlay);
        this.progress = progress;
    }

    // host: takes the server bar's name, progress, colour, overlay and darkening
    public void update(BossEvent from) {
        name = from.m_18861_(); progress = from.m_142717_(); color = from.m_18862_(); overlay = from.m_18863_(); darkenScreen = from.m_18864_();
    }
}
