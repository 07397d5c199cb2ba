// Stand-in for GeckoLib 4: what a controller's handler sees for one frame.
package software.bernie.geckolib.core.animation;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.object.PlayState;

/**
 * Only the moving flag here; GeckoLib's also carries limb swing and partial tick.
 */
public class AnimationState<T extends GeoEntity> {
    private final AnimationController<T> controller;
    private final boolean isMoving;

    public AnimationState(AnimationController<T> controller, boolean isMoving) {
        this.controller = controller;
        this.isMoving = isMoving;
    }

    public boolean isMoving() { return isMoving; }

    public PlayState setAndContinue(RawAnimation animation) {
        controller.setAnimation(animation);
        return PlayState.CONTINUE;
    }
}
