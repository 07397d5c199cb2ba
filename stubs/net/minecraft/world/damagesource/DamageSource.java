// Stand-in for Minecraft 1.20.1: one hit's type, direct entity and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    private final Entity direct;
    private final Entity causing;

    public DamageSource(DamageType type, Entity direct, Entity causing) {
        this.type = type;
        this.direct = direct;
        this.causing = causing;
    }

    public DamageSource(DamageType type, Entity entity) { this(type, entity, entity); }

    public DamageSource(DamageType type) { this(type, null, null); }



    /** The entity to blame (the shooter of a projectile). */
    public Entity m_7639_() { return causing; }

    /** The entity that touched the victim (the projectile itself). */
    public Entity m_7640_() { return direct; }

    public boolean m_269533_(TagKey<DamageType> tag) { return type.tags().contains(tag); }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
