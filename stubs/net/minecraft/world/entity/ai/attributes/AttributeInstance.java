// Stand-in for Minecraft 1.20.1: one attribute of one entity (base value, sanitized by the attribute).
package net.minecraft.world.entity.ai.attributes;

public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = baseValue;
    }

    public Attribute m_22099_() { return attribute; }

    public double m_22115_() { return baseValue; }

    public void m_22100_(double value) { this.baseValue = value; }

    /** Current value: the base clamped by the attribute (the range is read now, so a raised max applies at once). */
    public double m_22135_() { return attribute.m_6740_(baseValue); }
}
