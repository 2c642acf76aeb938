// Stand-in for Minecraft's StructureManager; the stand-in's pieces ask nothing of it.
package net.minecraft.world.level;

public class StructureManager {
}
