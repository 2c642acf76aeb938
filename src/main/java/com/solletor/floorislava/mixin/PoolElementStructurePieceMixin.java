/*
 * Brackets each jigsaw piece's postProcess with StructurePlacementGuard, entering at HEAD and
 * exiting at RETURN. Anything that checks the guard while the piece is being placed sees structure
 * placement as in progress. Enter and exit must stay paired one to one. A RETURN injection only
 * fires on a normal return, so it does not run when postProcess throws.
 */
package com.solletor.floorislava.mixin;

import com.solletor.floorislava.StructurePlacementGuard;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.PoolElementStructurePiece;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PoolElementStructurePiece.class)
public abstract class PoolElementStructurePieceMixin {
	@Inject(method = "postProcess", at = @At("HEAD"))
	private void floorislava$enterJigsawStructurePlacement(
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox chunkBox,
			ChunkPos chunkPos,
			BlockPos pivot,
			CallbackInfo ci
	) {
		StructurePlacementGuard.enter();
	}

	@Inject(method = "postProcess", at = @At("RETURN"))
	private void floorislava$exitJigsawStructurePlacement(
			WorldGenLevel level,
			StructureManager structureManager,
			ChunkGenerator chunkGenerator,
			RandomSource random,
			BoundingBox chunkBox,
			ChunkPos chunkPos,
			BlockPos pivot,
			CallbackInfo ci
	) {
		StructurePlacementGuard.exit();
	}
}
