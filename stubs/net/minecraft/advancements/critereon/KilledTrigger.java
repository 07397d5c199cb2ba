// Stand-in for Minecraft 1.20.1: the "player killed entity" advancement trigger; records each call.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

public class KilledTrigger {
    public record Call(ServerPlayer player, Entity entity, DamageSource source) {}

    /** Host: every trigger call. */
    public final List<Call> calls = new ArrayList<>();

    public void m_48104_(ServerPlayer player, Entity entity, DamageSource source) { calls.add(new Call(player, entity, source)); }
}
