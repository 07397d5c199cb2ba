// Stand-in for Minecraft 1.20.1: a network packet; the client calls handleOnClient() when it arrives.
package net.minecraft.network.protocol;

public interface Packet<T> {
    /** Host: apply the packet on the client. */
    default void handleOnClient() {}
}
