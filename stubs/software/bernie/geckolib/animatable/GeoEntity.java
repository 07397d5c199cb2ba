// Stand-in for GeckoLib 4: an animated entity (controllers, instance cache, triggered animations).
package software.bernie.geckolib.animatable;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;

public interface GeoEntity {
    void registerControllers(AnimatableManager.ControllerRegistrar controllers);

    AnimatableInstanceCache getAnimatableInstanceCache();

    // Animation clock in ticks (tickCount).
    default double getTick(Object entity) { return ((Entity) entity).f_19797_; }

    // Client side: plays it on this entity's controller. Server side: recorded, then sent to the client twins
    // (same entity id), which pick it up when next rendered.
    default void triggerAnim(String controllerName, String animName) {
        Entity e = (Entity) this;
        AnimatableInstanceCache cache = getAnimatableInstanceCache();
        if (e.m_9236_().f_46443_) cache.receiveTrigger(controllerName, animName);
        else cache.sendToClients(e.m_19879_(), controllerName, animName);
    }
}
