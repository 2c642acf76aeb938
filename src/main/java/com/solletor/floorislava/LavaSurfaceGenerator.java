package com.solletor.floorislava;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

/**
 * Makes the floor lava: each column's ground becomes generated magma with static lava on top.
 * Trees keep standing on the magma.
 */
public final class LavaSurfaceGenerator {
    private static final int SET_BLOCK_FLAGS = 0;
    private static boolean conversionActive;

    private LavaSurfaceGenerator() {
    }

    public static boolean shouldConvertDimension(ServerLevel level) {
        return level.dimension() == Level.OVERWORLD;
    }

    /**
     * Converts a chunk once: markChunkProcessed is true only on the first call for it. Blocks are
     * written straight into the chunk, so it is flagged for saving afterwards.
     */
    public static void transformChunk(ServerLevel level, LevelChunk chunk, FloorIsLavaWorldData data) {
        if (!data.markChunkProcessed(chunk.getPos())) {
            return;
        }

        BlockState magma = FloorIsLavaBlocks.WORLDGEN_MAGMA.get().defaultBlockState();
        BlockState staticLava = FloorIsLavaBlocks.STATIC_LAVA.get().defaultBlockState();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        conversionActive = true;
        try {
            for (int localX = 0; localX < 16; localX++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    int x = chunk.getPos().getMinBlockX() + localX;
                    int z = chunk.getPos().getMinBlockZ() + localZ;
                    int y = chunk.getHeight(Heightmap.Types.WORLD_SURFACE, localX, localZ);
                    while (y > level.getMinY() && LavaSurfaceGenerator.isAboveGround(chunk.getBlockState(pos.set(x, y, z)))) {
                        y--;
                    }

                    // A column with no ground above the minimum Y is left alone.
                    if (y <= level.getMinY()) {
                        continue;
                    }

                    chunk.setBlockState(pos.set(x, y, z), magma, SET_BLOCK_FLAGS);
                    BlockState above = chunk.getBlockState(pos.set(x, y + 1, z));
                    // A log standing on the ground is not replaceable, so the tree stays.
                    if (above.isAir() || !above.getFluidState().isEmpty() || above.canBeReplaced()) {
                        chunk.setBlockState(pos, staticLava, SET_BLOCK_FLAGS);
                    }
                }
            }
        } finally {
            conversionActive = false;
        }

        chunk.markUnsaved();
    }

    public static boolean isConversionActive() {
        return conversionActive;
    }

    // Air, fluids and plants don't block motion. Leaves and logs belong to the trees on the ground.
    private static boolean isAboveGround(BlockState state) {
        return !state.blocksMotion() || state.is(BlockTags.LEAVES) || state.is(BlockTags.LOGS);
    }
}
