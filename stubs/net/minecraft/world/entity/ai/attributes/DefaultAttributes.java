// Stand-in for Minecraft 1.20.1: attribute sets per entity type (vanilla ones + those the loader puts).
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;

public final class DefaultAttributes {
    /**
     * Only the player and warden types are filled in here, far fewer than Minecraft registers.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, LivingEntity.m_21183_().m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1).m_22266_(Attributes.f_22286_).m_22265_());
        SUPPLIERS.put(EntityType.f_217015_, Monster.m_33035_().m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.3).m_22268_(Attributes.f_22278_, 1.0)
                .m_22268_(Attributes.f_22281_, 30.0).m_22265_());
    }

    private DefaultAttributes() {}

    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        // A missing type throws here, while Minecraft's lookup returns null.
        if (s == null) throw new IllegalStateException("No attributes registered for entity type " + type);
        return s;
    }

    /** Host: EntityAttributeCreationEvent.put lands here. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
