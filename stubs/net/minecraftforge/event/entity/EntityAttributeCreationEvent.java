// Stand-in for Forge 47: mods give their living entity types default attributes.
package net.minecraftforge.event.entity;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Set<EntityType<?>> seen = new HashSet<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        // Only a repeat on this event throws; Forge also throws for types vanilla already has
        // attributes for.
        if (!seen.add(entity)) throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        DefaultAttributes.put(entity, map);
    }
}
