// Stand-in for Minecraft's jigsaw piece: its element is a plain map of local positions to states.
package net.minecraft.world.level.levelgen.structure;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public class PoolElementStructurePiece extends StructurePiece {
    private final Map<BlockPos, BlockState> element;

    public PoolElementStructurePiece(StructurePieceType type, BoundingBox boundingBox, Map<BlockPos, BlockState> element) {
        super(type, boundingBox);
        this.element = element;
    }

    @Override
    public void postProcess(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator generator,
            RandomSource random,
            BoundingBox chunkBox,
            ChunkPos chunkPos,
            BlockPos pivot
    ) {
        // Unlike Minecraft's, no template or processors apply: each entry goes straight to
        // placeBlock, and the pivot is ignored.
        element.forEach((pos, state) -> placeBlock(level, state, pos.getX(), pos.getY(), pos.getZ(), chunkBox));
    }
}
