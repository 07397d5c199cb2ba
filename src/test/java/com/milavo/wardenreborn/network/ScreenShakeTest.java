package com.milavo.wardenreborn.network;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.milavo.wardenreborn.TestWorld;
import com.milavo.wardenreborn.client.ClientFightEffects;
import com.milavo.wardenreborn.entity.AbyssalWarden;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import org.junit.jupiter.api.Test;

/** J26: the fight's shakes travel through the channel to the joined client, which applies falloff. */
class ScreenShakeTest {

    static float[] shake() throws Exception {
        float[] r = new float[3];
        for (int i = 0; i < 3; i++) {
            var f = ClientFightEffects.class.getDeclaredField(new String[]{"shakeStrength", "shakeTime", "shakeKick"}[i]);
            f.setAccessible(true);
            r[i] = ((Number) f.get(null)).floatValue();
        }
        return r;
    }

    @Test
    void fightShakesReachTheJoinedClientWithinRadiusAndDimensionStrongestWins() throws Exception {
        TestWorld w = new TestWorld();
        Minecraft mc = Minecraft.m_91087_();
        mc.join(w.player("near", 0.5, 16.5));
        mc.tick();
        AbyssalWarden boss = w.boss(0.5, 0.5);
        w.tick(1);   // EMERGE starts: shake(0.4, 70, radius 32) at 16 blocks -> 0.4 * (1 - 0.5 * 0.75)
        assertEquals(0.25F, shake()[0], 1e-5);
        assertEquals(70F, shake()[1]);

        // Out of radius or in another dimension: nothing arrives.
        WRNetwork.sendShake(w.level, 0.5, 64, 0.5, 15, 5F, 200);
        ServerLevel nether = new ServerLevel(w.server, ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")),
                new ResourceLocation("the_nether")), new CompoundTag());
        WRNetwork.sendShake(nether, 0.5, 64, 16.5, 32, 5F, 200);
        assertEquals(0.25F, shake()[0], 1e-5);

        w.tick(62);  // EMERGE roar: shake(0.9, 25, radius 40), stronger; the longer time is kept
        double d = Math.sqrt(boss.m_20280_(mc.f_91074_));   // the boss may have stepped on its first tick
        assertEquals(0.9 * (1 - d / 40 * 0.75), shake()[0], 1e-4);
        assertEquals(70F, shake()[1]);
        mc.leave();
        mc.tick();
        assertEquals(0F, shake()[1]);
    }

    @Test
    void clientFalloffAndOverlapRules() throws Exception {
        TestWorld w = new TestWorld();
        Minecraft mc = Minecraft.m_91087_();
        mc.leave();
        mc.tick();
        ClientPacketHandler.handleShake(new ScreenShakePacket(0, 64, 0, 10, 1F, 20));   // no player: ignored
        assertEquals(0F, shake()[1]);
        mc.join(w.player("p", 0.5, 10.5));
        ClientPacketHandler.handleShake(new ScreenShakePacket(0.5, 64, 0.5, 9.9F, 1F, 20));   // past the edge
        assertEquals(0F, shake()[1]);
        ClientPacketHandler.handleShake(new ScreenShakePacket(0.5, 64, 0.5, 10, 1F, 20));     // at the edge
        assertArrayEquals(new float[]{0.25F, 20, 3}, shake(), 1e-5F);
        mc.tick();
        ClientPacketHandler.handleShake(new ScreenShakePacket(0.5, 64, 10.5, 10, 0.1F, 40));  // weaker, longer
        assertArrayEquals(new float[]{0.25F, 40, 2}, shake(), 1e-5F);
        ClientFightEffects.addScreenShake(0.25F, 5);   // as strong: kicks again, keeps the time
        assertArrayEquals(new float[]{0.25F, 40, 3}, shake(), 1e-5F);
        mc.leave();
        mc.tick();
    }
}
