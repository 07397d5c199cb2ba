// Stand-in for Minecraft 1.20.1: a damage type (message id and the damage-type tags it carries).
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
