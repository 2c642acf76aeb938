// Stand-in for Minecraft's Path: there is no pathfinder, so a path only says that one exists.
package net.minecraft.world.level.pathfinder;

public class Path {
}
