/*
 * Puts static lava back into an air or replaceable cell that sits on generated magma, only on the
 * server and only while no surface conversion is running. It returns true only when a block was
 * placed. UPDATE_ALL notifies neighbours and clients of the change.
 */
package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class StaticLavaRestoration {
    private StaticLavaRestoration() {
    }

    public static boolean restoreIfRequired(Level level, BlockPos pos) {
        if (level.isClientSide || LavaSurfaceGenerator.isConversionActive()) {
            return false;
        }

        BlockState current = level.getBlockState(pos);
        if (!current.isAir() && !current.canBeReplaced()) {
            return false;
        }

        if (!InteractionRestrictions.isGeneratedMagma(level.getBlockState(pos.below()))) {
            return false;
        }

        level.setBlock(pos, FloorIsLavaBlocks.STATIC_LAVA.get().defaultBlockState(), Block.UPDATE_ALL);
        return true;
    }
}
