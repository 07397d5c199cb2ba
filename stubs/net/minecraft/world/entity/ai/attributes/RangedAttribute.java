// Stand-in for Minecraft 1.20.1: an attribute whose value is clamped to [min, max].
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends Attribute {
    private final double f_22307_;
    private double f_22308_; // max; the mod raises it by reflection

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        this.f_22307_ = min;
        this.f_22308_ = max;
    }

    public double m_147362_() { return f_22308_; }

    @Override
    public double m_6740_(double value) { return Double.isNaN(value) ? f_22307_ : Math.max(f_22307_, Math.min(f_22308_, value)); }
}
