// Stand-in for Forge 47: common setup; enqueued work runs in order after the event.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable r) { work.add(r); }

    /** Host: runs the enqueued work (the loader calls it once after posting). */
    public void runWork() { work.forEach(Runnable::run); work.clear(); }
}
