// Stand-in for Minecraft 1.20.1: the client's level (entity twins, client particles).
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(ServerLevel mirrorOf) {   // host
        super(true, mirrorOf.m_46472_(), mirrorOf.m_9598_(), mirrorOf.f_46441_.m_188503_(Integer.MAX_VALUE));
    }

    // addParticle: created through the provider registered for the type
    @Override
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        Minecraft.m_91087_().particleEngine.add(type, this, x, y, z, dx, dy, dz);
    }

    // host: one client tick of every entity; removed ones leave the level
    public void tickEntities() {
        for (Entity e : new ArrayList<>(entities())) {
            if (!e.m_213877_()) e.m_8119_();
            if (e.m_213877_()) removeEntity(e);
        }
    }
}
