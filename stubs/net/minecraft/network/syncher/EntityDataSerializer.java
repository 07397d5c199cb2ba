// Stand-in for Minecraft 1.20.1: type of a synced entity value (copies a value for the client mirror).
package net.minecraft.network.syncher;

import java.util.function.UnaryOperator;

public interface EntityDataSerializer<T> {
    T m_7020_(T value);

    static <T> EntityDataSerializer<T> of(UnaryOperator<T> copy) { return copy::apply; }
}
