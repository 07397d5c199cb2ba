// Stand-in for Minecraft 1.20.1: a level on the server side (spawn finalisation gets one).
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel m_6018_();
}
