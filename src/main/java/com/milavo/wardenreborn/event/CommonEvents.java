/*
 * Replaces newly spawned vanilla Wardens with an AbyssalWarden on the server when config allows
 * it. The join event is cancelled before the spacing checks, so when a nearby boss, the cooldown
 * or the per-city rule blocks the spawn, the vanilla Warden is removed and nothing takes its
 * place. AncientCityData supplies both the cooldown history and the per-city state, keyed by
 * cityAt.
 */
package com.milavo.wardenreborn.event;

import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WREntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class CommonEvents {

    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!WRConfig.replaceVanillaWarden.get()) return;
        if (!(event.getEntity() instanceof Warden warden)) return;
        // Only fresh Wardens are replaced; ones loaded from disk or flagged wardenreborn_keep pass
        // through.
        if (event.loadedFromDisk()) return;
        if (warden.getPersistentData().m_128471_("wardenreborn_keep")) return;

        event.setCanceled(true);

        // Skip if a boss is already nearby or one spawned close by recently
        double radius = WRConfig.spawnCooldownRadius.get();
        if (!level.m_6443_(AbyssalWarden.class, warden.m_20191_().m_82400_(radius), LivingEntity::m_6084_).isEmpty()) {
            return;
        }
        AncientCityData data = AncientCityData.get(level);
        long now = level.m_46467_();
        // Minutes become ticks at 20 per second, so 5 minutes gives 6000; zero or less skips the
        // history check.
        long cooldown = WRConfig.spawnCooldownMinutes.get() * 60L * 20L;
        if (cooldown > 0L && data.onCooldown(warden.m_20185_(), warden.m_20189_(), radius, now, cooldown)) {
            return;
        }

        // One Warden per Ancient City
        long city = cityAt(level, warden.m_20183_());
        if (city != 0L && WRConfig.oneWardenPerAncientCity.get()) {
            int state = data.state(city);
            if (state == AncientCityData.OCCUPIED) return;
            if (state == AncientCityData.DEFEATED && !WRConfig.ancientCityRespawn.get()) return;
            // A city with no state, or a defeated one when respawn is on, is claimed before the
            // boss is created; city 0 means outside any Ancient City and skips this rule.
            data.markOccupied(city);
        }

        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(level);
        if (boss == null) return;
        boss.m_7678_(warden.m_20185_(), warden.m_20186_(), warden.m_20189_(), warden.m_146908_(), 0.0F);
        boss.setCityKey(city);
        if (warden.m_8077_()) boss.m_6593_(warden.m_7770_());
        level.m_7967_(boss);
        // Recorded only after the boss is added, so blocked spawns start no cooldown.
        data.record(warden.m_20185_(), warden.m_20189_(), now);
    }

    public static long cityAt(ServerLevel level, BlockPos pos) {
        Structure structure = level.m_9598_()
                .m_175515_(Registries.f_256944_)
                .m_6246_(BuiltinStructures.f_226492_);
        if (structure == null) return 0L;
        StructureStart start = level.m_215010_().m_220494_(pos, structure);
        // Returns 0 when the structure is missing from the registry or the start fails m_73603_,
        // which callers treat as no city.
        return start.m_73603_() ? start.m_163625_().m_45588_() : 0L;
    }

    private CommonEvents() {
    }
}
