// Stand-in for Minecraft 1.20.1: tells the client an entity's motion (id + velocity).
package net.minecraft.network.protocol.game;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class ClientboundSetEntityMotionPacket implements Packet<Object> {
    private final int id;
    private final Vec3 motion;

    public ClientboundSetEntityMotionPacket(Entity entity) { this.id = entity.m_19879_(); this.motion = entity.m_20184_(); }

    /** Host: the entity id carried. */
    public int id() { return id; }
    /** Host: the motion carried. */
    public Vec3 motion() { return motion; }

    @Override public void handleOnClient() {
        var level = Minecraft.m_91087_().f_91073_;
        Entity e = level == null ? null : level.m_6815_(id);
        if (e != null) e.m_20256_(motion);
    }
}
