/*
 * Checks both config specs against fixed text listing each key's dotted path, default and range.
 * It confirms that each public ConfigValue field of WRConfig belongs to one of the two specs. It
 * then sets values and checks their effects: whether a vanilla Warden joins, a new boss's health,
 * the damage scaling and which attack is picked for a far target.
 */
package com.milavo.wardenreborn;

import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.entity.AbyssalWarden;
import com.milavo.wardenreborn.registry.WREntities;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** J25: both config specs and what a changed value changes. */
class WRConfigTest {

    /**
     * One line per value, path=default, with [min,max] added only when min() is non-null, so
     * booleans carry no range; lines follow values() order, so the expected text below is
     * order-sensitive.
     */
    static String describe(ForgeConfigSpec spec) {
        List<String> out = new ArrayList<>();
        for (ForgeConfigSpec.ConfigValue<?> v : spec.values())
            out.add(String.join(".", v.getPath()) + "=" + v.getDefault() + (v.min() == null ? "" : "[" + v.min() + "," + v.max() + "]"));
        return String.join("\n", out);
    }

    @Test
    void bothSpecsHoldEveryKeyWithItsSectionDefaultAndRange() throws Exception {
        new TestWorld();
        // 34 common entries here plus 4 client entries below make 38, the same number the field
        // count at the end must reach.
        assertEquals("""
            general.replaceVanillaWarden=true
            general.healthScalingPerPlayer=0.5[0.0,4.0]
            general.rollVanillaWardenLoot=true
            general.creditVanillaWardenKill=true
            general.oneWardenPerAncientCity=true
            general.ancientCityRespawnAfterDefeat=false
            general.spawnCooldownMinutes=10[0,1440]
            general.spawnCooldownRadius=64.0[8.0,512.0]
            stats.bossHealth=700.0[20.0,100000.0]
            stats.bossArmor=14.0[0.0,30.0]
            stats.bossArmorToughness=8.0[0.0,20.0]
            stats.meleeDamage=20.0[1.0,200.0]
            stats.damageMultiplier=1.0[0.1,10.0]
            stats.maxSingleHitFraction=0.08[0.01,1.0]
            stats.projectileDamageReduction=0.4[0.0,1.0]
            stats.xpReward=500[0,100000]
            attacks.sonicBoomDamage=20.0[0.0,200.0]
            attacks.slamDamage=14.0[0.0,200.0]
            attacks.slamRadius=9.0[3.0,24.0]
            attacks.spikeDamage=10.0[0.0,200.0]
            attacks.beamDamage=8.0[0.0,200.0]
            attacks.enableBurrow=true
            attacks.enableBeam=true
            attacks.enableEcho=true
            attacks.enableSeize=true
            attacks.enableLeap=true
            attacks.enableGrasp=true
            attacks.enableHarvest=true
            attacks.enableTotems=true
            attacks.enableSpikes=true
            attacks.enableMinions=true
            attacks.minionsPerSummon=3[0,12]
            attacks.maxMinions=6[0,24]
            attacks.staggerDamageMultiplier=1.6[1.0,5.0]""", describe(WRConfig.COMMON_SPEC));
        assertEquals("""
            presentation.enableBossMusic=true
            presentation.enableScreenShake=true
            presentation.screenShakeIntensity=1.0[0.0,3.0]
            presentation.enableFogEffect=true""", describe(WRConfig.CLIENT_SPEC));
        int fields = 0;
        // getFields returns public fields only, so a ConfigValue held in a non-public field is
        // neither counted nor checked; each counted value must be an element of one spec's
        // values().
        for (Field f : WRConfig.class.getFields()) {
            if (!ForgeConfigSpec.ConfigValue.class.isAssignableFrom(f.getType())) continue;
            fields++;
            Object v = f.get(null);
            assertTrue(WRConfig.COMMON_SPEC.values().contains(v) || WRConfig.CLIENT_SPEC.values().contains(v), f.getName());
        }
        assertEquals(38, fields);
    }

    @Test
    void changedValuesChangeWhatReadsThem() throws Exception {
        TestWorld w = new TestWorld();
        // With replaceVanillaWarden off, joining the vanilla Warden must return true.
        WRConfig.replaceVanillaWarden.set(false);
        Warden vanilla = EntityType.f_217015_.m_20615_(w.level);
        assertTrue(w.level.m_7967_(vanilla));
        // Both values are set before the boss is created, because the next assertion reads 1000
        // from the new boss straight away.
        WRConfig.bossHealth.set(1000.0);
        WRConfig.damageMultiplier.set(2.0);
        AbyssalWarden boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        assertEquals(1000F, boss.m_21223_());
        Method dmg = AbyssalWarden.class.getDeclaredMethod("dmg", double.class), pick = AbyssalWarden.class.getDeclaredMethod("pickNextAttack", LivingEntity.class);
        dmg.setAccessible(true);
        pick.setAccessible(true);
        // dmg is private; with damageMultiplier 2.0, a base of 10.0 must come back as 20F,
        // compared as a boxed Float from invoke.
        assertEquals(20F, dmg.invoke(boss, 10.0));
        LivingEntity far = w.player("far", 20, 0); // beyond 12 blocks: SONIC or LEAP
        boolean leapt = false;
        // leapt is not reset between rounds. With leap off, 30 picks must yield no LEAP, and once
        // it is on, at least one must; this assumes 30 picks are enough for LEAP to come up.
        for (boolean leap : new boolean[]{false, true}) {
            WRConfig.enableLeap.set(leap);
            for (int i = 0; i < 30; i++) {
                pick.invoke(boss, far);
                leapt |= boss.getAttackState() == AbyssalWarden.LEAP;
            }
            assertEquals(leap, leapt);
        }
    }
}
