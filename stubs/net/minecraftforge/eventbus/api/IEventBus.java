// Stand-in for Forge 47: event bus API.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** A Class registers its static @SubscribeEvent methods, an instance its instance ones. */
    void register(Object target);

    /** The event type is read from the consumer with typetools. */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** Calls every listener whose type the event is an instance of; returns true when cancelled. */
    boolean post(Event event);
}
