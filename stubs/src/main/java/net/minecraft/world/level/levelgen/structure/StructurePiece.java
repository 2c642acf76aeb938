// Stand-in for Minecraft's StructurePiece: a piece whose local coordinates start at its box's minimum corner, unrotated.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.pieces.StructurePieceType;

public abstract class StructurePiece {
    protected final BoundingBox boundingBox;
    private final StructurePieceType type;

    protected StructurePiece(StructurePieceType type, BoundingBox boundingBox) {
        this.type = type;
        this.boundingBox = boundingBox;
    }

    public StructurePieceType getType() {
        return type;
    }

    public abstract void postProcess(
            WorldGenLevel level,
            StructureManager structureManager,
            ChunkGenerator generator,
            RandomSource random,
            BoundingBox chunkBox,
            ChunkPos chunkPos,
            BlockPos pivot
    );

    // Only the part inside the box being generated is written.
    protected void placeBlock(WorldGenLevel level, BlockState state, int x, int y, int z, BoundingBox box) {
        // Minecraft's placeBlock also skips cells the piece may not replace and rotates or mirrors
        // the state, while this stub writes the given state to any cell inside box.
        BlockPos pos = getWorldPos(x, y, z);
        if (box.isInside(pos)) {
            level.setBlock(pos, state, Block.UPDATE_CLIENTS);
        }
    }

    protected BlockPos.MutableBlockPos getWorldPos(int x, int y, int z) {
        return new BlockPos.MutableBlockPos(boundingBox.minX() + x, boundingBox.minY() + y, boundingBox.minZ() + z);
    }
}
