// Stand-in for Minecraft's Shapes: the full block and the empty shape.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private static final VoxelShape BLOCK = new VoxelShape(0.0, 0.0, 0.0, 1.0, 1.0, 1.0);
    private static final VoxelShape EMPTY = new VoxelShape(0.0, 0.0, 0.0, 0.0, 0.0, 0.0);

    private Shapes() {
    }

    public static VoxelShape block() {
        return BLOCK;
    }

    public static VoxelShape empty() {
        return EMPTY;
    }
}
