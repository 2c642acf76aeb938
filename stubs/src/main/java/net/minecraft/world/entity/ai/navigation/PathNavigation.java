// Stand-in for a mob's PathNavigation: no pathfinder; the answer is the plain path field that the host or a test sets.
package net.minecraft.world.entity.ai.navigation;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.pathfinder.Path;

public class PathNavigation {
    @Nullable
    public Path path;
    @Nullable
    private BlockPos targetPos;

    public boolean moveTo(double x, double y, double z, double speed) {
        targetPos = BlockPos.containing(x, y, z);
        return true;
    }

    @Nullable
    public BlockPos getTargetPos() {
        return targetPos;
    }

    @Nullable
    public Path createPath(Entity entity, int accuracy) {
        return path;
    }

    public void stop() {
        path = null;
        targetPos = null;
    }
}
