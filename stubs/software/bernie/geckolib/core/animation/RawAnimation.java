// Stand-in for GeckoLib 4: a queue of animation names with their loop types, as the mod builds them.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.List;

public final class RawAnimation {
    /**
     * Stages hold only a name and a loop type. GeckoLib's stages also carry additional wait ticks,
     * which its thenWait uses.
     */
    public record Stage(String animationName, Animation.LoopType loopType) {}

    private final List<Stage> stages = new ArrayList<>();

    private RawAnimation() {}

    public static RawAnimation begin() { return new RawAnimation(); }

    public RawAnimation then(String name, Animation.LoopType loop) { stages.add(new Stage(name, loop)); return this; }
    public RawAnimation thenPlay(String name) { return then(name, Animation.LoopType.PLAY_ONCE); }
    public RawAnimation thenLoop(String name) { return then(name, Animation.LoopType.LOOP); }
    public RawAnimation thenPlayAndHold(String name) { return then(name, Animation.LoopType.HOLD_ON_LAST_FRAME); }

    public List<Stage> getAnimationStages() { return stages; }

    @Override public boolean equals(Object o) { return o instanceof RawAnimation r && r.stages.equals(stages); }
    @Override public int hashCode() { return stages.hashCode(); }
    @Override public String toString() { return "RawAnimation" + stages; }
}
