// Stand-in for Minecraft 1.20.1: the attribute instances of one entity.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Map;

public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances;

    /**
     * Builds every instance up front, whereas Minecraft creates each one lazily on its first
     * lookup.
     */
    public AttributeMap(AttributeSupplier supplier) { this.instances = supplier.createInstances(); }

    public AttributeInstance m_22146_(Attribute attribute) { return instances.get(attribute); }

    public double m_22181_(Attribute attribute) {
        AttributeInstance inst = instances.get(attribute);
        if (inst == null) throw new IllegalArgumentException("Can't find attribute " + attribute.m_22087_());
        return inst.m_22135_();
    }

    /** Host: every instance (NBT save). */
    public Collection<AttributeInstance> all() { return instances.values(); }
}
