/*
 * Drives AbyssalWarden's private attack logic by reflection on a TestWorld and checks both what it
 * picks and what each attack does. The boss helper spawns a boss at (0.5, 64, 0.5) in a forced
 * phase, and player gives each target 1000 health and routes every packet it is sent into the
 * shared packets list. The get, set and call helpers reach private fields and methods by name; run
 * and picks build on call to step an attack to its end or to sample pickNextAttack many times. The
 * helpers all act on the boss field, so boss must be called before any of them.
 */
package com.milavo.wardenreborn.entity;

import static com.milavo.wardenreborn.entity.AbyssalWarden.*;
import static org.junit.jupiter.api.Assertions.*;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.WRConfig;
import com.milavo.wardenreborn.registry.WREntities;
import java.lang.reflect.*;
import java.util.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import org.junit.jupiter.api.Test;

/** J8, J9: the boss picks its attacks and each attack acts on the stand-in world. */
class AbyssalWardenAttackTest {
    /**
     * The last test replaces this per table row; boss() spawns into w.level, so it must be called
     * after the swap.
     */
    TestWorld w = new TestWorld();
    AbyssalWarden boss;
    /**
     * Shared by every player made by player(); the last test clears it per row and counts motion
     * packets apart from everything else.
     */
    List<Packet<?>> packets = new ArrayList<>();

    /**
     * Each call makes a new boss and overwrites the field, so a boss reference taken earlier in
     * the test no longer matches what get, set and call act on.
     */
    AbyssalWarden boss(int phase) throws Exception {
        boss = WREntities.ABYSSAL_WARDEN.get().m_20615_(w.level);
        boss.m_7678_(0.5, 64, 0.5, 0, 0);
        w.level.m_7967_(boss);
        set("emerged", true);
        Field f = AbyssalWarden.class.getDeclaredField("DATA_PHASE");
        f.setAccessible(true);
        // The phase is written straight into synced data under the static DATA_PHASE key, which is
        // why f.get(null) works; it does not go through health at all.
        boss.m_20088_().m_135381_((EntityDataAccessor<Integer>) f.get(null), phase);
        return boss;
    }

    ServerPlayer player(String n, double x, double z) {
        ServerPlayer p = w.player(n, x, z);
        // Both lines put health at 1000, so a test can read any damage as m_21223_ dropping below
        // 1000.
        p.m_21051_(Attributes.f_22276_).m_22100_(1000);
        p.m_21153_(1000);
        // Every packet sent to this player lands in packets, which lets the last test tell motion
        // packets from others.
        p.f_8906_.receiver = packets::add;
        return p;
    }

    Object get(String name) throws Exception {
        Field f = AbyssalWarden.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(boss);
    }

    void set(String name, Object v) throws Exception {
        Field f = AbyssalWarden.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(boss, v);
    }

    Object call(String name, Object... args) throws Exception {
        // Takes the first method with this name in the order getDeclaredMethods returns them, an
        // order Java does not fix, so overloads would be ambiguous; args must match that method's
        // parameters.
        for (Method m : AbyssalWarden.class.getDeclaredMethods())
            if (m.getName().equals(name)) { m.setAccessible(true); return m.invoke(boss, args); }
        throw new NoSuchMethodException(name);
    }

    /** Runs attack s until the boss is back to no attack; returns the states it passed through. */
    List<Integer> run(int s, Player target) throws Exception {
        boss.m_6710_(target);
        call("startAttack", s);
        List<Integer> seen = new ArrayList<>();
        // The 260-tick cap returns whatever was seen if an attack never gets back to NONE; a state
        // is recorded only when it changes, so many BEAM ticks followed by STAGGER give [BEAM,
        // STAGGER].
        for (int i = 0; i < 260 && boss.getAttackState() != NONE; i++) {
            if (seen.isEmpty() || seen.get(seen.size() - 1) != boss.getAttackState()) seen.add(boss.getAttackState());
            w.tick(1);
        }
        return seen;
    }

    /** The states 300 picks start at this distance, each from clean cooldowns unless kept. */
    Set<Integer> picks(Player target, boolean keep) throws Exception {
        Set<Integer> out = new TreeSet<>();
        for (int i = 0; i < 300; i++) {
            // startAttack(NONE) clears the previous pick; with keep false every cooldown is zeroed
            // first, while with keep true the cooldowns and recent entries the test planted carry
            // over to every draw.
            call("startAttack", NONE);
            if (!keep) Arrays.fill((int[]) get("cooldowns"), 0);
            call("pickNextAttack", target);
            out.add(boss.getAttackState());
        }
        return out;
    }

    @Test
    void attackChoiceFollowsDistancePhaseCooldownsRecentSwitchesAndCounters() throws Exception {
        boss(1);
        ServerPlayer p = player("p", 0.5, 3.5);
        // p is 3 blocks away (z 3.5 against 0.5); 300 draws make it all but certain that every
        // allowed state shows up in the set.
        assertEquals(Set.of(SWIPE, SLAM, SPIKES), picks(p, false));
        p.m_6021_(0.5, 64, 9);
        // At 8.5 blocks the set changes: SWIPE drops out, while SONIC and LEAP come in.
        assertEquals(Set.of(SONIC, SPIKES, SLAM, LEAP), picks(p, false));
        WRConfig.enableLeap.set(false);
        ((int[]) get("cooldowns"))[SONIC] = 400;
        ((int[]) get("recent"))[1] = SPIKES;
        // Leap disabled, SONIC on a 400-tick cooldown and SPIKES in recent slot 1 leave SLAM as
        // the only pick; keep true stops picks from clearing them.
        assertEquals(Set.of(SLAM), picks(p, true));
        p.m_6021_(0.5, 64, 20);
        // At 19.5 blocks no attack is picked at all, and the state stays NONE.
        assertEquals(Set.of(NONE), picks(p, true));
        // A fresh boss, so the cooldowns and recent entries planted above are gone; p is still
        // 19.5 blocks away, and phase 2 has five picks at that range.
        boss(2);
        assertEquals(Set.of(SONIC, ECHO, BURROW, HARVEST, GRASP), picks(p, false));
        boss(3);
        p.m_6021_(0.5, 64, 3.5);
        // A second player q stands 2 blocks from the boss while p is back at 3 blocks.
        player("q", 2.5, 0.5);
        assertEquals(Set.of(SWIPE, SLAM, SEIZE, SPIKES, ROAR, BEAM, GRASP, HARVEST, TOTEMS), picks(p, false));
        // Four projectile-source hits from p make the next pick come from the counter set, and the
        // pick resets projectileHits to 0.
        for (int i = 0; i < 4; i++) boss.m_6469_(boss.m_269291_().projectile(p, p), 1);
        call("pickNextAttack", p);
        assertTrue(Set.of(SONIC, ECHO, BURROW, GRASP).contains(boss.getAttackState()));
        assertEquals(0, get("projectileHits"));
        WRConfig.enableEcho.set(false);                                          // the counter list honours it too
        // Each of 200 draws forces projectileHits to 4 on clean cooldowns, and ECHO never comes up
        // while its config is off.
        for (int i = 0; i < 200; i++) {
            call("startAttack", NONE);
            Arrays.fill((int[]) get("cooldowns"), 0);
            set("projectileHits", 4);
            call("pickNextAttack", p);
            assertNotEquals(ECHO, boss.getAttackState());
        }
    }

    @Test
    void weightedChoiceAndTheCooldownAndRecentBookkeeping() throws Exception {
        boss(1);
        ServerPlayer p = player("p", 0.5, 3.5);
        // Indexed by attack state; it counts which state each of the 720 draws lands on.
        int[] n = new int[19];
        for (int i = 0; i < 720; i++) {
            call("startAttack", NONE);
            call("pickNextAttack", p);
            n[boss.getAttackState()]++;
        }
        assertEquals(720, n[SWIPE] + n[SLAM] + n[SPIKES]);                     // weights 40 : 22 : 10
        // The weights sum to 72, so 720 draws expect 400, 220 and 100; the bounds allow 70, 60 and
        // 50 either side of those.
        assertTrue(n[SWIPE] > 330 && n[SWIPE] < 470 && n[SLAM] > 160 && n[SLAM] < 280 && n[SPIKES] > 50 && n[SPIKES] < 150, Arrays.toString(n));
        call("startAttack", SLAM);
        // endAttack(200) puts 200 on SLAM's own cooldown and sets a global cooldown somewhere from
        // 26 to 43 inclusive.
        call("endAttack", 200);
        assertEquals(200, ((int[]) get("cooldowns"))[SLAM]);
        assertTrue((int) get("globalCooldown") >= 26 && (int) get("globalCooldown") <= 43);
        ((int[]) get("cooldowns"))[SLAM] = 0;
        call("startAttack", SPIKES);
        call("endAttack", 0);
        // recent keeps two entries, newest first. With SLAM's cooldown zeroed it is still not
        // ready while it sits in recent. One more attack (SWIPE) pushes it out, and it is ready
        // again.
        assertArrayEquals(new int[]{SPIKES, SLAM}, (int[]) get("recent"));
        assertFalse((boolean) call("ready", SLAM));
        call("startAttack", SWIPE);
        call("endAttack", 0);
        assertTrue((boolean) call("ready", SLAM));
        set("bigHit", false);
        // With bigHit false, finishBigAttack ends in STAGGER and puts LEAP, not LEAP_LAND, at the
        // front of recent.
        call("startAttack", LEAP_LAND);
        call("finishBigAttack", LEAP, 260, 1F);
        assertEquals(STAGGER, boss.getAttackState());
        assertArrayEquals(new int[]{LEAP, SWIPE}, (int[]) get("recent"));
    }

    @Test
    void dodgesBlocksAndListeningDecideWhoIsHit() throws Exception {
        boss(3);
        ServerPlayer p = player("p", 0.5, 8.5);
        // A stone wall 13 wide and 8 high at z 4 stands between the boss and p at z 8.5; the beam
        // ends in STAGGER and leaves p at 1000 health.
        for (int x = -6; x <= 6; x++) for (int y = 64; y < 72; y++) w.stone(x, y, 4);
        assertEquals(List.of(BEAM, STAGGER), run(BEAM, p));
        assertEquals(1000, p.m_21223_());
        // Every wall position is set to the default state of Blocks.f_50016_ before the next
        // attacks.
        for (int x = -6; x <= 6; x++) for (int y = 64; y < 72; y++) w.level.m_46597_(new net.minecraft.core.BlockPos(x, y, 4), net.minecraft.world.level.block.Blocks.f_50016_.m_49966_());
        boss.m_6710_(p);
        call("startAttack", SONIC);
        w.tick(26);
        // 26 ticks into SONIC, p steps 6 blocks sideways; a SonicWave still appears but p takes no
        // damage.
        p.m_6021_(6.5, 64, 8.5);
        w.tick(25);
        assertEquals(1000, p.m_21223_());
        assertTrue(w.level.entities().stream().anyMatch(e -> e instanceof SonicWave));
        ServerPlayer still = player("still", -5.5, 5.5), sneak = player("sneak", -5.5, 9.5);
        sneak.m_20260_(true);
        call("startAttack", ECHO);
        // On ticks 23 to 29, p moves 0.3 per tick and sneak, after m_20260_(true), moves 0.2 per
        // tick. Only p ends up hurt and dazed, while still never moves and is spared too.
        for (int i = 0; i < 60; i++) {
            if (i > 22 && i < 30) p.m_6021_(p.m_20185_() + 0.3, 64, 8.5);
            if (i > 22 && i < 30) sneak.m_6021_(sneak.m_20185_() + 0.2, 64, 9.5);
            w.tick(1);
        }
        assertTrue(p.m_21223_() < 1000);
        assertNotNull(p.m_21124_(com.milavo.wardenreborn.registry.WREffects.SCULK_DAZE.get()));
        assertEquals(1000, still.m_21223_());
        assertEquals(1000, sneak.m_21223_());
    }

    Set<String> spawned() {
        Set<String> out = new TreeSet<>();
        // Simple class names of every entity with a non-null m_6095_ other than players and the
        // boss; the TreeSet sorts and deduplicates them, so the table lists FX names in
        // alphabetical order.
        for (Entity e : w.level.entities()) if (e.m_6095_() != null && !(e instanceof Player) && e != boss) out.add(e.getClass().getSimpleName());
        return out;
    }

    long count(Class<?> c) { return packets.stream().filter(c::isInstance).count(); }

    @Test
    void everyAttackStateActsOnPlayersAndTheWorld() throws Exception {
        // state, phase, FX seen in the world (a fresh world each), whether the player in front is hurt (null: minions or totems may)
        Object[][] table = {
            {EMERGE, 1, "EchoPulse", false}, {ROAR, 1, "EchoPulse", true}, {SWIPE, 1, "", true},
            {SLAM, 1, "EchoPulse Shockwave", true}, {SONIC, 1, "SonicWave", true}, {ECHO, 2, "EchoPulse", false},
            {SPIKES, 1, "SculkSpike", true}, {SEIZE, 2, "", true}, {BURROW, 2, "EchoPulse LeapMarker SculkMound Shockwave", true},
            {EMERGE_ATTACK, 2, "EchoPulse LeapMarker Shockwave", true}, {BEAM, 3, "", true}, {STAGGER, 1, "", false},
            {PHASE_ROAR, 2, "EchoPulse SculkSpawn", null}, {LEAP, 1, "EchoPulse LeapMarker Shockwave", true},
            {LEAP_LAND, 1, "EchoPulse Shockwave", true}, {TOTEMS, 2, "ShriekerTotem SonicWave", null},
            {HARVEST, 2, "EchoPulse SoulOrb", true}, {GRASP, 2, "LeapMarker SculkHand", true}};
        // Collects every non-NONE state passed through across all rows; the 18 rows start 18
        // distinct states, so 18 means each of them was reached.
        Set<Integer> reached = new TreeSet<>();
        for (Object[] row : table) {
            // A fresh world per row keeps FX, sounds and blocks from one attack out of the next
            // row's checks.
            w = new TestWorld();
            packets.clear();
            boss((int) row[1]);
            ServerPlayer p = player("p", 0.5, 3.5);
            Set<String> fx = new TreeSet<>();
            boss.m_6710_(p);
            call("startAttack", row[0]);
            for (int i = 0; i < 260 && boss.getAttackState() != NONE; i++) {
                reached.add(boss.getAttackState());
                w.tick(1);
                fx.addAll(spawned());
            }
            String name = "state " + row[0];
            assertEquals(NONE, boss.getAttackState(), name);
            assertEquals(row[2], String.join(" ", fx), name);
            // A null in the hurt column skips this check, since minions or totems may or may not
            // reach p.
            if (row[3] != null) assertEquals(row[3], p.m_21223_() < 1000, name);
            // Unless the row says p is unhurt, and except for GRASP and TOTEMS, p must have been
            // pushed: either a motion packet went out or p still has velocity.
            if (row[3] != Boolean.FALSE && (int) row[0] != GRASP && (int) row[0] != TOTEMS) assertTrue(count(ClientboundSetEntityMotionPacket.class) > 0 || p.m_20184_().m_82553_() > 0, name);
            assertFalse(w.level.sounds.isEmpty(), name);
            boolean quiet = List.of(ECHO, SPIKES, STAGGER, HARVEST).contains(row[0]);
            // Every row but ECHO, SPIKES, STAGGER and HARVEST must send at least one packet other
            // than a motion packet; those four must send motion packets only, if any.
            assertEquals(!quiet, packets.size() > count(ClientboundSetEntityMotionPacket.class), name + " shakes");
        }
        assertEquals(18, reached.size());
    }
}
