// Stand-in for Minecraft's LevelReader: block states, build height and surface heights.
package net.minecraft.world.level;

import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    int getMinY();

    int getMaxY();

    int getHeight(Heightmap.Types type, int x, int z);
}
