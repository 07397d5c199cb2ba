// Stand-in for GeckoLib 4: per-animatable store of animation managers (one per id) and of triggers.
package software.bernie.geckolib.core.animatable.instance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;

public class AnimatableInstanceCache {
    // Host: triggers sent from server entities, by entity id, waiting for the client twin's next render.
    private static final Map<Integer, List<String[]>> TO_CLIENTS = new HashMap<>();

    protected final GeoEntity animatable;
    private final Map<Long, AnimatableManager<?>> managers = new HashMap<>();
    private final Map<String, String> lastTriggered = new HashMap<>();

    public AnimatableInstanceCache(GeoEntity animatable) { this.animatable = animatable; }

    // Builds the manager (registerControllers) the first time an id asks for it.
    @SuppressWarnings("unchecked")
    public <T extends GeoEntity> AnimatableManager<T> getManagerForId(long uniqueId) {
        return (AnimatableManager<T>) managers.computeIfAbsent(uniqueId, k -> new AnimatableManager<>(animatable));
    }

    // Host: a trigger reaching this (client-side) instance: plays on the named controller, recorded.
    public void receiveTrigger(String controllerName, String animName) {
        lastTriggered.put(String.valueOf(controllerName), animName);
        getManagerForId(((Entity) animatable).m_19879_()).tryTriggerAnimation(controllerName, animName);
    }

    // Host: a trigger made on a server entity: recorded here and queued for the client twin with that id.
    public void sendToClients(int entityId, String controllerName, String animName) {
        lastTriggered.put(String.valueOf(controllerName), animName);
        TO_CLIENTS.computeIfAbsent(entityId, k -> new ArrayList<>()).add(new String[]{controllerName, animName});
    }

    // Host: hands over (and clears) the triggers queued for an entity id; the renderer calls it.
    public static List<String[]> takeSentTriggers(int entityId) {
        List<String[]> l = TO_CLIENTS.remove(entityId);
        return l == null ? List.of() : l;
    }

    // Host (tests): last animation triggered on a controller of this instance (server or client side), or null.
    public String lastTriggered(String controllerName) { return lastTriggered.get(controllerName); }

    // Host (tests): the animation a controller of this instance currently plays, null when stopped or not built.
    public String currentAnimation(String controllerName) {
        AnimatableManager<?> m = managers.get((long) ((Entity) animatable).m_19879_());
        AnimationController<?> c = m == null ? null : m.getAnimationControllers().get(controllerName);
        return c == null ? null : c.getCurrentAnimationName();
    }
}
