/*
 * Follows an AbyssalWarden from the moment a vanilla Warden is added to a TestWorld, where the mod
 * puts the boss in its place. It then covers emergence, the chase, phase changes, damage rules,
 * the boss bar, death and a save and load. spawn finds the boss by searching around the added
 * Warden and keeps it in the boss field, which field and start read and call by reflection. JUnit
 * makes a new test object for each test, so every test starts with its own TestWorld.
 */
package com.milavo.wardenreborn.entity;

import static com.milavo.wardenreborn.entity.AbyssalWarden.*;
import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.event.AncientCityData;
import com.milavo.wardenreborn.registry.WREffects;
import com.milavo.wardenreborn.registry.WREntities;
import java.lang.reflect.*;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.BossEvent.BossBarColor;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

/** J6, J7, J10-J14: the boss spawned from a vanilla Warden, through its fight, death and save. */
class AbyssalWardenFightTest {
    TestWorld w = new TestWorld();
    AbyssalWarden boss;

    /** A vanilla Warden joins at (x, 64, z); the mod puts a boss in its place. */
    AbyssalWarden spawn(double x, double z) {
        Warden v = EntityType.f_217015_.m_20615_(w.level);
        v.m_6034_(x, 64, z);
        w.level.m_7967_(v);
        // get(0) expects a boss near the Warden's spot; if none was put there, the list is empty
        // and get throws IndexOutOfBoundsException.
        return boss = w.level.m_45976_(AbyssalWarden.class, v.m_20191_().m_82400_(1)).get(0);
    }

    ServerPlayer player(String n, double x, double z) {
        ServerPlayer p = w.player(n, x, z);
        p.m_21051_(Attributes.f_22276_).m_22100_(1000);
        p.m_21153_(1000);
        return p;
    }

    Object field(String name) throws Exception {
        Field f = AbyssalWarden.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(boss);
    }

    void start(int s) throws Exception {
        // Looks up the exact signature startAttack(int), so the state must be passed as an int.
        Method m = AbyssalWarden.class.getDeclaredMethod("startAttack", int.class);
        m.setAccessible(true);
        m.invoke(boss, s);
    }

    @Test
    void spawnsWithConfiguredStatsEmergesThenHuntsTheNearestSurvivalPlayer() {
        // The config is set before spawn so the new boss picks it up; the f_22285_ attribute reads
        // 8 without being configured here.
        WRConfig.bossHealth.set(800.0);
        WRConfig.bossArmor.set(20.0);
        WRConfig.meleeDamage.set(30.0);
        WRConfig.xpReward.set(900);
        spawn(0.5, 0.5);
        assertEquals(800, boss.m_21223_());
        assertEquals(20, boss.m_21133_(Attributes.f_22284_));
        assertEquals(8, boss.m_21133_(Attributes.f_22285_));
        assertEquals(30, boss.m_21133_(Attributes.f_22281_));
        assertEquals(900, boss.f_21364_);
        // The creative player is closer (5.5 blocks) than far (19.5), so targeting far later shows
        // that creative players are passed over.
        ServerPlayer creative = player("c", 0.5, 6), far = player("s", 0.5, 20);
        creative.creative = true;
        w.tick(1);
        assertEquals(EMERGE, boss.getAttackState());
        // While in EMERGE the call returns false for a player attack.
        assertFalse(boss.m_6469_(far.m_269291_().playerAttack(far), 10));
        w.tick(80);
        assertEquals(NONE, boss.getAttackState());
        assertSame(far, boss.m_5448_());
        w.tick(5);
        assertTrue(boss.m_20189_() > 1.5, "chases: z " + boss.m_20189_());
        double z = boss.m_20189_(), step;
        w.tick(1);
        // step is how far the boss moves in one phase 1 chase tick.
        step = boss.m_20189_() - z;
        // 200 of the configured 800 is 25%, below the thirty-five percent line, so the boss jumps
        // straight to phase 3; the chase step is then 1.4 times step.
        boss.m_21153_(200);
        w.tick(53);   // phase 3 roar, then the chase resumes faster
        assertEquals(3, boss.getPhase());
        z = boss.m_20189_();
        w.tick(1);
        assertEquals(1.4, (boss.m_20189_() - z) / step, 1e-3, "phase 3 chase speed");
    }

    @Test
    void healthScalesOnceWithThreePlayersPastTheVanillaCeiling() {
        spawn(0.5, 0.5);
        player("a", 0.5, 8);
        player("b", 8, 0.5);
        player("c", -8, 0.5);
        w.tick(130);
        // With three players around after 130 ticks, max health doubles from 700 to 1400; a fourth
        // player 200 ticks later leaves it unchanged, so the scaling is applied once.
        assertEquals(1400, boss.m_21233_());
        player("d", 0.5, -8);
        w.tick(200);
        assertEquals(1400, boss.m_21233_());
    }

    @Test
    void phasesAdvanceAtSeventyAndThirtyFivePercentWithARoarAndMinions() throws Exception {
        ServerPlayer p = player("p", 0.5, 4);
        spawn(0.5, 0.5);
        ServerBossEvent bar = (ServerBossEvent) field("bossEvent");
        // 81 ticks get past EMERGE. Dropping health to 490, 70% of 700, interrupts SLAM with
        // PHASE_ROAR on the next tick and turns the bar green.
        w.tick(81);
        start(SLAM);
        boss.m_21153_(490);
        w.tick(1);
        assertEquals(2, boss.getPhase());
        assertEquals(BossBarColor.GREEN, bar.m_18862_());
        assertEquals(PHASE_ROAR, boss.getAttackState());
        w.tick(30);
        assertNotNull(p.m_21124_(WREffects.SCULK_DAZE.get()));
        assertEquals(3, w.level.m_45976_(SculkSpawn.class, boss.m_20191_().m_82400_(40)).size());
        // Bar progress follows health: 490 / 700 = 0.7.
        assertEquals(490F / 700, bar.m_142717_(), 1e-3);
        w.tick(25);
        // 245, 35% of 700, gives phase 3 and a white bar; healing back to 700 still leaves phase
        // 3, so phases never step back.
        boss.m_21153_(245);
        w.tick(1);
        assertEquals(3, boss.getPhase());
        assertEquals(BossBarColor.WHITE, bar.m_18862_());
        boss.m_21153_(700);
        w.tick(1);
        assertEquals(3, boss.getPhase());
    }

    @Test
    void damageImmunitiesRefusedEffectsNoKnockbackNoFallDamage() throws Exception {
        ServerPlayer p = player("p", 0.5, 2);
        spawn(0.5, 0.5);
        w.tick(1);
        var hit = p.m_269291_().playerAttack(p);
        assertFalse(boss.m_6469_(hit, 5));                                    // EMERGE
        w.tick(80);
        start(PHASE_ROAR);
        assertFalse(boss.m_6469_(hit, 5));
        start(NONE);
        SculkSpawn minion = WREntities.SCULK_SPAWN.get().m_20615_(w.level);
        // Sources made with m_269333_ from a minion and from the boss itself are both refused.
        assertFalse(boss.m_6469_(boss.m_269291_().m_269333_(minion), 5));
        assertFalse(boss.m_6469_(boss.m_269291_().m_269333_(boss), 5));
        Field burrowed = AbyssalWarden.class.getDeclaredField("burrowed");
        burrowed.setAccessible(true);
        burrowed.set(boss, true);
        assertFalse(boss.m_6469_(hit, 5));
        burrowed.set(boss, false);
        // Velocity is zeroed before p's attack, so any motion afterwards would be knockback; it
        // stays 0 within 1e-9 while health falls below 700.
        boss.m_20256_(net.minecraft.world.phys.Vec3.f_82478_);
        p.m_5706_(boss);
        assertTrue(boss.m_21223_() < 700);
        assertEquals(0, boss.m_20184_().m_82553_(), 1e-9);
        // These three effects are refused, while f_19597_ is accepted.
        for (var e : new net.minecraft.world.effect.MobEffect[]{MobEffects.f_216964_, MobEffects.f_19620_, MobEffects.f_19615_})
            assertFalse(boss.m_7292_(new MobEffectInstance(e, 100, 0)));
        assertTrue(boss.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 100, 0)));
        float hp = boss.m_21223_();
        // Teleported 26 blocks up, the boss must land within 30 ticks with its health unchanged.
        boss.m_6021_(0.5, 90, 0.5);
        w.tick(30);
        assertTrue(boss.m_20096_());
        assertEquals(hp, boss.m_21223_());
    }

    @Test
    void phaseThresholdsAndTheDamageRulesInOrder() throws Exception {
        ServerPlayer p = player("p", 0.5, 3);
        spawn(0.5, 0.5);
        Method up = AbyssalWarden.class.getDeclaredMethod("updatePhase");
        up.setAccessible(true);
        // Each pair is health and expected phase: 491 stays in phase 1 and 490 enters 2, 246 stays
        // in 2 and 245 enters 3. Both thresholds are inclusive at 70% and 35% of 700.
        for (int[] c : new int[][]{{491, 1}, {490, 2}, {246, 2}, {245, 3}}) {
            boss.m_21153_(c[0]);
            up.invoke(boss);
            assertEquals(c[1], boss.getPhase(), "health " + c[0]);
        }
        var mob = p.m_269291_().playerAttack(p);
        var arrow = p.m_269291_().projectile(p, p);
        var bypass = p.m_269291_().outOfWorld();
        // state, source, amount, health lost (reduction x0.6, stagger x1.6, then the cap of 56)
        Object[][] rows = {{NONE, mob, 50F, 50F}, {NONE, mob, 90F, 56F}, {NONE, arrow, 50F, 30F}, {STAGGER, mob, 20F, 32F},
                {STAGGER, arrow, 100F, 56F}, {EMERGE, bypass, 100F, 100F}, {BURROW, bypass, 30F, 30F}};
        // start comes before the health reset, and health is 700 for every row. For example,
        // STAGGER with a 100 arrow: 100 × 0.6 = 60, × 1.6 = 96, capped at 56; STAGGER melee 20 ×
        // 1.6 = 32. The out-of-world source skips every rule, even in EMERGE and BURROW.
        for (Object[] r : rows) {
            start((int) r[0]);
            boss.m_21153_(700);
            assertTrue(boss.m_6469_((net.minecraft.world.damagesource.DamageSource) r[1], (float) r[2]));
            assertEquals((float) r[3], 700 - boss.m_21223_(), 1e-3, r[1] + " in " + r[0]);
        }
    }

    @Test
    void bossBarShownToTrackingPlayersAndRemovedWhenTheyLeave() throws Exception {
        spawn(0.5, 0.5);
        ServerPlayer p = player("p", 0.5, 10);
        ServerBossEvent bar = (ServerBossEvent) field("bossEvent");
        w.tick(1);
        // At 9.5 blocks, p sees the bar after one tick at full progress; moved to x 2000, it is
        // dropped within a single tick.
        assertTrue(ServerBossEvent.shownTo(p).contains(bar));
        assertEquals(1F, bar.m_142717_());
        p.m_6021_(2000, 64, 0.5);
        w.tick(1);
        assertFalse(ServerBossEvent.shownTo(p).contains(bar));
    }

    @Test
    void deathFreesMarksTheCityCreditsAWardenKillAndRollsItsLoot() throws Exception {
        // The city structure is placed around the spawn so the boss gets a city key, and a loot
        // table is registered under the vanilla Warden's id to show which table the boss drops
        // from.
        w.level.placeStructure(BuiltinStructures.f_226492_, new BlockPos(-8, 0, -8), new BlockPos(40, 80, 40));
        w.server.addLootTable(EntityType.f_217015_.m_20677_(), new ItemStack(Items.f_220224_));
        ServerPlayer p = player("p", 0.5, 3);
        spawn(0.5, 0.5);
        long city = (long) field("cityKey");
        AncientCityData data = AncientCityData.get(w.level);
        assertEquals(AncientCityData.OCCUPIED, data.state(city));
        w.tick(81);
        // A running beam, a player held in seized, and m_6842_(true) set up the state that death
        // must undo.
        start(BEAM);
        w.tick(40);
        assertTrue(boss.getBeamLength() > 0);
        ServerPlayer held = player("held", 0.5, -3);
        Field seized = AbyssalWarden.class.getDeclaredField("seized");
        seized.setAccessible(true);
        seized.set(boss, held);
        boss.m_6842_(true);
        boss.m_21153_(1);
        // With 1 health, p's attack kills the boss; the held player is released with an upward
        // velocity of 0.3.
        p.m_5706_(boss);
        assertNull(seized.get(boss));
        assertEquals(0.3, held.m_20184_().f_82480_, 1e-9);
        assertFalse(boss.m_20145_());
        assertTrue(boss.m_21224_());
        assertEquals(0F, boss.getBeamLength());
        assertEquals(AncientCityData.DEFEATED, data.state(city));
        // The city is marked DEFEATED and is on cooldown for the spot at range 8 and duration 100,
        // measured from the current game time.
        assertTrue(data.onCooldown(0.5, 0.5, 8, w.level.m_46467_(), 100));
        // The kill is credited as a vanilla Warden kill, both in p's stats and in the kill
        // trigger, and the item from the Warden loot table drops near the body.
        assertEquals(1, p.stats.get(Stats.f_12986_.m_12902_(EntityType.f_217015_)));
        assertTrue(CriteriaTriggers.f_10568_.calls.stream().anyMatch(c -> c.player() == p && c.entity() instanceof Warden));
        assertTrue(w.level.m_45976_(ItemEntity.class, boss.m_20191_().m_82400_(2)).stream()
                .anyMatch(i -> i.m_32055_().m_41720_() == Items.f_220224_));
        // The body stays for 99 ticks after death, with an EchoPulse beside it, and is removed on
        // the 100th.
        w.tick(99);
        assertFalse(boss.m_213877_());
        assertFalse(w.level.m_45976_(EchoPulse.class, boss.m_20191_().m_82400_(2)).isEmpty());
        w.tick(1);
        assertTrue(boss.m_213877_());
    }

    @Test
    void saveAndLoadKeepTheFightAndDropTheRunningAttack() throws Exception {
        spawn(0.5, 0.5);
        boss.setCityKey(77);
        player("p", 0.5, 8);
        w.tick(130);
        // Health 200 moves the boss to phase 3; the LEAP attack and the two flags set after it are
        // what loading must drop.
        boss.m_21153_(200);
        w.tick(1);
        start(LEAP);
        boss.m_20242_(true);
        boss.m_6842_(true);
        CompoundTag tag = boss.m_20240_(new CompoundTag());
        // The tag is loaded into a boss in another TestWorld. emerged, fightStarted, the city key,
        // the phase and the white bar come back, while the attack state is NONE and both flags are
        // false.
        boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(new TestWorld().level);
        boss.m_20258_(tag);
        assertEquals(true, field("emerged"));
        assertEquals(true, field("fightStarted"));
        assertEquals(77L, field("cityKey"));
        assertEquals(3, boss.getPhase());
        assertEquals(BossBarColor.WHITE, ((ServerBossEvent) field("bossEvent")).m_18862_());
        assertEquals(NONE, boss.getAttackState());
        assertFalse(boss.m_20145_() || boss.m_20068_());
    }
}
