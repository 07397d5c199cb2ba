// Stand-in for Minecraft 1.20.1: client sound manager that records what plays (no audio).
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;

public class SoundManager {
    public final List<SoundInstance> playing = new ArrayList<>();  // host: active sounds
    public final List<SoundInstance> played = new ArrayList<>();   // host: every sound started
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    // play: only sound events listed in assets/<ns>/sounds.json are played
    public void m_120367_(SoundInstance sound) {
        if (sound instanceof TickableSoundInstance t && t.m_7801_()) return;
        ResourceLocation loc = sound.m_7904_();
        if (!known(loc) || playing.contains(sound)) return;
        playing.add(sound);
        played.add(sound);
    }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }   // isActive

    public void m_120399_(SoundInstance sound) { playing.remove(sound); }   // stop

    // host: one client tick; tickable sounds tick and drop once stopped, one-shot sounds end
    public void tick() {
        for (SoundInstance s : new ArrayList<>(playing)) {
            if (s instanceof TickableSoundInstance t) {
                if (!t.m_7801_()) t.m_7788_();
                if (t.m_7801_()) playing.remove(s);
            } else if (!s.m_7775_()) playing.remove(s);
        }
    }

    private boolean known(ResourceLocation loc) {
        JsonObject json = soundsJson.computeIfAbsent(loc.m_135827_(), ns -> {
            try (InputStream in = SoundManager.class.getResourceAsStream("/assets/" + ns + "/sounds.json")) {
                return in == null ? new JsonObject()
                        : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
        });
        return json.has(loc.m_135815_());
    }
}
