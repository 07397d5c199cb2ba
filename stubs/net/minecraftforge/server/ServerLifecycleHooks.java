// Stand-in for Forge 47: the running server (set by the host MinecraftServer when it is created).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static MinecraftServer current;

    public static MinecraftServer getCurrentServer() { return current; }

    /** Host: MinecraftServer's constructor registers itself here. */
    public static void setCurrentServer(MinecraftServer server) { current = server; }
}
