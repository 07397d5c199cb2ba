// Stand-in for GeckoLib 4: one animation read from an entity's animation file (name, length in ticks, loop).
package software.bernie.geckolib.core.animation;

public record Animation(String name, double length, LoopType loopType) {
    public enum LoopType { PLAY_ONCE, HOLD_ON_LAST_FRAME, LOOP }
}
