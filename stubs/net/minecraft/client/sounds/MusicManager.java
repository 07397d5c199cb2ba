// Stand-in for Minecraft 1.20.1: background music manager (one track at a time).
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SoundInstance;

public class MusicManager {
    private final SoundManager sounds;
    public SoundInstance current;   // host: the music track playing, if any
    public int stops;               // host: how often stopPlaying was called

    public MusicManager(SoundManager sounds) { this.sounds = sounds; }

    // host: start a music track
    public void play(SoundInstance music) { m_120186_(); current = music; sounds.m_120367_(music); }

    public void m_120186_() {   // stopPlaying
        stops++;
        if (current != null) sounds.m_120399_(current);
        current = null;
    }
}
