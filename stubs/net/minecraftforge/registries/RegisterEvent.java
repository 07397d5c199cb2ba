// Stand-in for Forge 47: fired on the mod bus once per registry; bound DeferredRegisters fill it.
package net.minecraftforge.registries;

import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    final ForgeRegistry<?> registry;

    RegisterEvent(ForgeRegistry<?> registry) { this.registry = registry; }

    /** Host: posts one RegisterEvent per registry, in registry order (ModLoader calls it). */
    public static void fireAll(net.minecraftforge.eventbus.api.IEventBus bus) {
        for (ForgeRegistry<?> r : ForgeRegistries.ORDER) bus.post(new RegisterEvent(r));
    }
}
