// Stand-in for Minecraft 1.20.1: factory of the damage sources used by the mod and the host.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private static DamageType type(String id) { return new DamageType(id, Set.of()); }

    /**
     * Each type carries only the tags listed here; Minecraft's tag data gives more, such as
     * is_fall on fall.
     */
    private static final DamageType GENERIC = type("generic"), MOB = type("mob"), PLAYER = type("player"),
            MAGIC = type("magic"), INDIRECT_MAGIC = type("indirectMagic"), SONIC_BOOM = type("sonic_boom"),
            FALL = type("fall"),
            GENERIC_KILL = new DamageType("genericKill", Set.of(DamageTypeTags.f_268738_)),
            OUT_OF_WORLD = new DamageType("outOfWorld", Set.of(DamageTypeTags.f_268738_)),
            PROJECTILE = new DamageType("mob_projectile", Set.of(DamageTypeTags.f_268524_));

    /**
     * A new source is made on each call; Minecraft returns one cached instance.
     */
    public DamageSource m_269264_() { return new DamageSource(GENERIC); }

    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(MOB, mob); }

    public DamageSource m_269425_() { return new DamageSource(MAGIC); }

    public DamageSource m_269104_(Entity direct, Entity causing) { return new DamageSource(INDIRECT_MAGIC, direct, causing); }

    public DamageSource m_269285_(Entity source) { return new DamageSource(SONIC_BOOM, source); }

    // Host-side sources (tests, Player attack, fall, kill).
    public DamageSource playerAttack(Player player) { return new DamageSource(PLAYER, player); }

    public DamageSource fall() { return new DamageSource(FALL); }

    public DamageSource genericKill() { return new DamageSource(GENERIC_KILL); }

    public DamageSource outOfWorld() { return new DamageSource(OUT_OF_WORLD); }

    public DamageSource projectile(Entity projectile, Entity owner) { return new DamageSource(PROJECTILE, projectile, owner); }
}
