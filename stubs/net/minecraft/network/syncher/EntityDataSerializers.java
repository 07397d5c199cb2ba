// Stand-in for Minecraft 1.20.1: the synced-value serializers used by entities.
package net.minecraft.network.syncher;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public final class EntityDataSerializers {
    /**
     * Copy values unchanged and never touch the network, unlike Minecraft's serializers.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Optional<Component>> f_135032_ = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.of(v -> v);

    private EntityDataSerializers() {}
}
