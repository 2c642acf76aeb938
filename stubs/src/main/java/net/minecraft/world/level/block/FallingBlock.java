// Stand-in for Minecraft's FallingBlock: only the check for a cell a block can fall into.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public final class FallingBlock {
    private FallingBlock() {
    }

    public static boolean isFree(BlockState state) {
        return state.isAir() || state.canBeReplaced();
    }
}
