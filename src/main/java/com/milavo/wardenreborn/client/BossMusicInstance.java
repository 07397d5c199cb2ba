package com.milavo.wardenreborn.client;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WRSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * The boss theme, client side. Follows the boss automatically — fading in while the player is
 * nearby, fading out and stopping when the boss dies, is removed, or the player gets too far away.
 */
public class BossMusicInstance extends AbstractTickableSoundInstance {
    private static final float MAX_VOLUME = 0.75F;

    private final AbyssalWarden boss;

    public BossMusicInstance(AbyssalWarden boss) {
        super(WRSounds.BOSS_MUSIC.get(), SoundSource.MUSIC, SoundInstance.m_235150_());
        this.boss = boss;
        this.f_119578_ = true;
        this.f_119579_ = 0; // no delay between loops
        // Starts quiet and ramps up in the tick below.
        this.f_119573_ = 0.05F;
        this.f_119582_ = true; // relative to the listener
        this.f_119580_ = SoundInstance.Attenuation.NONE;
    }

    @Override
    public void m_7788_() {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // The distance is compared against 64 * 64, so it is a squared value and the cutoff is 64
        // blocks.
        boolean shouldPlay = player != null && !boss.m_213877_() && !boss.m_21224_()
                && boss.m_20280_(player) < 64 * 64;
        if (shouldPlay) {
            // Fading in at 0.02 per tick takes 35 ticks to go from 0.05 to 0.75. Fading out at
            // 0.015 takes 50 ticks from full, then the sound stops itself.
            this.f_119573_ = Math.min(MAX_VOLUME, this.f_119573_ + 0.02F);
        } else {
            this.f_119573_ -= 0.015F;
            if (this.f_119573_ <= 0F) m_119609_();
        }
    }
}
