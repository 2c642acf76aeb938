// Stand-in for Minecraft's ChunkGenerator; there is no world generator here.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {
}
