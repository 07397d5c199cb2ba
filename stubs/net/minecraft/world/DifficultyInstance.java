// Stand-in for Minecraft 1.20.1: local difficulty handed to spawn finalisation (a plain token here).
package net.minecraft.world;

public class DifficultyInstance {}
