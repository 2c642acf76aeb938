// Stand-in for Minecraft's BlockStateProperties: the shared properties the mod reads.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Boolean> WATERLOGGED = new Property<>("waterlogged");
    public static final Property<Direction> HORIZONTAL_FACING = new Property<>("facing");

    private BlockStateProperties() {
    }
}
