// Stand-in for Forge 47: holds the packet handling context.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private final NetworkDirection direction;
        private boolean handled;

        public Context(NetworkDirection direction) { this.direction = direction; }

        /** Work runs at once (the stand-in receives packets on the main thread). */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) { this.handled = handled; }
    }
}
