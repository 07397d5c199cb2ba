/*
 * Loads the mod for the client side and uses reflection to check that every static RegistryObject
 * field in five registry holders resolves to a non-null value. It also checks that two config
 * values read as expected and that three registered entity types can be created in a fresh server
 * level. Finally it sends a shake packet, and checks that the maximum-health attribute's upper
 * bound is 1.0E6 both before and after liftHealthCap runs.
 */
package com.milavo.wardenreborn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.milavo.wardenreborn.network.WRNetwork;
import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import com.milavo.wardenreborn.registry.WRItems;
import com.milavo.wardenreborn.registry.WRParticles;
import com.milavo.wardenreborn.registry.WRSounds;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** J1: the stand-in loader finds the mod through mods.toml and the mod registers and sets up. */
class ModLoadTest {

    @Test
    void modLoadsRegistersEverythingAndLiftsTheHealthCeiling() throws Exception {
        ModLoader.load(Dist.CLIENT);

        int resolved = 0;
        for (Class<?> holder : new Class<?>[]{WREntities.class, WRItems.class, WRSounds.class, WRParticles.class, WREffects.class}) {
            for (Field f : holder.getDeclaredFields()) {
                // Only fields declared exactly as RegistryObject are counted, so a field typed as
                // a subclass of it would be skipped.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == RegistryObject.class) {
                    assertNotNull(((RegistryObject<?>) f.get(null)).get(), f.getName());
                    resolved++;
                }
            }
        }
        // The total is 45; adding or removing an entry in any of the five holders changes the
        // count and fails here.
        assertEquals(11 + 5 + 1 + 26 + 1 + 1, resolved);

        assertEquals(700.0, WRConfig.bossHealth.get());
        assertTrue(WRConfig.enableBossMusic.get());

        ServerLevel level = new MinecraftServer().m_129783_();
        assertNotNull(WREntities.ABYSSAL_WARDEN.get().m_20615_(level));
        assertNotNull(WREntities.SCULK_SPAWN.get().m_20615_(level));
        assertNotNull(WREntities.SHRIEKER_TOTEM.get().m_20615_(level));

        // The channel knows the shake packet: sending it to nobody does not throw.
        WRNetwork.sendShake(level, 0, 64, 0, 8, 1F, 10);

        RangedAttribute maxHealth = (RangedAttribute) Attributes.f_22276_;
        assertEquals(1.0E6, maxHealth.m_147362_());
        // liftHealthCap is private and is reached through reflection; since the bound is already
        // 1.0E6 before the call, this shows a repeated call leaves it unchanged.
        Method lift = WardenReborn.class.getDeclaredMethod("liftHealthCap");
        lift.setAccessible(true);
        lift.invoke(null);
        assertEquals(1.0E6, maxHealth.m_147362_());
    }
}
