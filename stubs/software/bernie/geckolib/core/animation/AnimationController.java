// Stand-in for GeckoLib 4: one named animation channel driven by a handler, with triggerable animations.
package software.bernie.geckolib.core.animation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.model.GeoModel;

public class AnimationController<T extends GeoEntity> {
    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoEntity> {
        PlayState handle(AnimationState<A> state);
    }

    protected final T animatable;
    private final String name;
    private final int transitionTicks;
    private final AnimationStateHandler<T> handler;
    private final Map<String, RawAnimation> triggerable = new HashMap<>();

    private RawAnimation current;
    private boolean restart;
    private List<Animation> stages = List.of();
    private double startTick;
    private Animation playing;
    private String triggeredName;
    private String lastTriggered;

    public AnimationController(T animatable, String name, int transitionTickTime, AnimationStateHandler<T> handler) {
        this.animatable = animatable;
        this.name = name;
        this.transitionTicks = transitionTickTime;
        this.handler = handler;
    }

    public String getName() { return name; }

    public AnimationController<T> triggerableAnim(String animName, RawAnimation animation) {
        triggerable.put(animName, animation);
        return this;
    }

    // Same animation keeps running; a different one restarts the queue.
    public void setAnimation(RawAnimation animation) {
        if (animation == null) { current = null; return; }
        if (!animation.equals(current)) { current = animation; restart = true; }
    }

    // Starts (or restarts) a registered triggerable animation; it overrides the handler until it ends.
    public boolean tryTriggerAnimation(String animName) {
        RawAnimation anim = triggerable.get(animName);
        if (anim == null) return false;
        current = anim;
        restart = true;
        triggeredName = animName;
        lastTriggered = animName;
        return true;
    }

    // One frame at the animatable's tick: runs the handler (unless a triggered animation plays) and
    // advances the queue. Animation names are looked up in the model's animation file (missing: throws).
    public void process(AnimationState<T> state, double tick, GeoModel<T> model) {
        if (triggeredName == null && handler.handle(state) == PlayState.STOP) { current = null; playing = null; return; }
        if (current == null) { playing = null; return; }
        if (restart) {
            List<Animation> resolved = new ArrayList<>();
            for (RawAnimation.Stage s : current.getAnimationStages()) {
                Animation file = model.getAnimation(animatable, s.animationName());
                resolved.add(new Animation(file.name(), file.length(), s.loopType()));
            }
            startTick = tick + (playing != null ? transitionTicks : 0);
            stages = resolved;
            restart = false;
        }
        double t = Math.max(0, tick - startTick);
        for (int i = 0; i < stages.size(); i++) {
            Animation a = stages.get(i);
            boolean last = i == stages.size() - 1;
            if (a.loopType() == Animation.LoopType.LOOP || t < a.length()
                    || (last && a.loopType() == Animation.LoopType.HOLD_ON_LAST_FRAME)) { playing = a; return; }
            t -= a.length();
        }
        playing = null; // played once through: stopped
        if (triggeredName != null) { triggeredName = null; current = null; } // handler takes over next frame
    }

    // Host (tests): name of the animation playing now (null when stopped).
    public String getCurrentAnimationName() { return playing == null ? null : playing.name(); }


}
