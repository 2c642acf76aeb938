// Stand-in for Minecraft's Path: there is no pathfinder, so a path only says that one exists and whether it reaches its target.
package net.minecraft.world.level.pathfinder;

public class Path {
    private final boolean canReach;

    public Path(boolean canReach) {
        this.canReach = canReach;
    }

    public boolean canReach() {
        return canReach;
    }
}
